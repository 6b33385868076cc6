package com.ElvaNor.BohraCentral;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Receives the broadcast scheduled by AlarmService.startAlarm and posts a notification that opens
 * SalaatTimesActivity.
 */
public class AlarmReceiver extends BroadcastReceiver
{

	/**
	 * Every receiver posts under the id R.string.app_name, so a new alarm replaces any
	 * notification from this app that is still showing instead of stacking beside it.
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
				"Test Alarm", System.currentTimeMillis());

		// The PendingIntent to launch our activity if the user selects this
		// notification
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, SalaatTimesActivity.class), 0);

		// set FLAG_AUTO_CANCEL flag so that the notification is automatically
		// canceled when the user clicks on it in the panel
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(
				context,
				context.getText(R.string.app_name),
				"This is a Test Alarm created at "
						+ String.format("%d : %d : %d", Calendar
								.getInstance().getTime().getHours(), Calendar
								.getInstance().getTime().getMinutes(), Calendar
								.getInstance().getTime().getSeconds()),
				contentIntent);

		// Send the notification.
		mNM.notify(R.string.app_name, notification);
	}
}
