package com.ElvaNor.BohraCentral;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Posts the Magrib notification when the alarm set by AlarmService.startAlarmMagrib fires; tapping
 * it opens SalaatTimesActivity.
 */
public class AlarmReceiverMagrib extends BroadcastReceiver
{

	/**
	 * Uses the shared id R.string.app_name, so this replaces any other alarm notification from the
	 * app still showing.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// We are going to display an notification in the status bar
		// first we need the notification manager
		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Set the icon, scrolling text and time stamp
		Notification notification = new Notification(R.drawable.ic_launcher,
				"Magrib Azan Alarm", System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this
		// notification
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, SalaatTimesActivity.class), 0);

		// set FLAG_AUTO_CANCEL flag so that the notification is automatically
		// canceled when the user clicks on it in the panel
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(context,
				context.getText(R.string.app_name), "Magrib Starts Now ",
				contentIntent);

		try
		{
			// The azan plays from the app's raw resource, which the system can open.
			notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.azan);

			// DEFAULT_SOUND is left out on purpose; including it would make the system tone
			// override the azan set above.
			notification.defaults = Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;

		} catch (Exception ex)
		{
			// Whatever fails here, the notification is still posted below.
			Toast.makeText(context, "error while setting notif sound " 
					+ ex.getMessage() + ex.getStackTrace(),
					Toast.LENGTH_LONG).show();
		}
		// Send the notification.
		mNM.notify(R.string.app_name, notification);
	}
}
