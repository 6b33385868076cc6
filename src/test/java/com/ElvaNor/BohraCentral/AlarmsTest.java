/*
 * Drives AlarmService under Robolectric and reads back what it put on the shadow AlarmManager and
 * NotificationManager. scheduled() keys each pending alarm by the request code the start call was
 * given, and assertAlarm checks one entry's receiver class, trigger time and repeat interval. The
 * first test shows that a time already past is moved ahead by a day plus one millisecond. The
 * second fires each alarm and checks the notification it posts.
 */
package com.ElvaNor.BohraCentral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	/**
	 * One day in milliseconds, 86,400,000; the int product fits before it is widened to long.
	 */
	static final long DAY = 24 * 60 * 60 * 1000;
	final Context context = RuntimeEnvironment.getApplication();
	final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

	/** A time two hours from now (or ago, for -2), to the minute */
	static Calendar in(int hours) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, hours);
		// Seconds and milliseconds are zeroed so expected trigger times can equal the scheduled
		// ones exactly.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	Map<Integer, ScheduledAlarm> scheduled() {
		Map<Integer, ScheduledAlarm> byRequestCode = new HashMap<Integer, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// A later alarm with the same request code replaces an earlier one in the map, so each
			// call gets its own code; ten distinct codes give the size of 10 below.
			byRequestCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
		}
		return byRequestCode;
	}

	void assertAlarm(Class<?> receiver, long time, long interval, ScheduledAlarm alarm) {
		assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(time, alarm.triggerAtTime);
		assertEquals(interval, alarm.interval);
	}

	@Test
	public void eachFormSchedulesItsReceiverAtItsTime() {
		AlarmService service = new AlarmService(context);
		long now = System.currentTimeMillis();
		service.startAlarm();
		// Only the hour and minute of two hours ago are passed, with request code 1, so the
		// expected time below has to be rebuilt on today's date.
		service.startAlarm(in(-2).get(Calendar.HOUR_OF_DAY), in(-2).get(Calendar.MINUTE), 0, 1);
		service.startAlarmFajr(in(2), 11);
		service.startAlarmMagrib(in(-2), 12);
		service.startAlarmSihori(in(2), 13);
		service.startAlarmZawaal(in(-2), 14);
		// The Date overloads use request codes 21 to 24, with the past/future mix reversed from
		// codes 11 to 14.
		service.startAlarmFajr(in(-2).getTime(), 21);
		service.startAlarmMagrib(in(2).getTime(), 22);
		service.startAlarmSihori(in(-2).getTime(), 23);
		service.startAlarmZawaal(in(2).getTime(), 24);

		Map<Integer, ScheduledAlarm> alarms = scheduled();
		assertEquals(10, alarms.size());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
		// The no-argument alarm fires about one minute after now; the 1000 ms delta absorbs the
		// time between reading now and scheduling.
		assertEquals(60 * 1000, alarms.get(0).triggerAtTime - now, 1000);
		assertEquals(DAY, alarms.get(0).interval);
		// The daily one is set for today at that hour and minute, and moves on a day when that is past
		Calendar daily = in(-2);
		// in(-2) can land on yesterday just after midnight; copying today's day of year and year
		// keeps only its hour and minute.
		daily.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		daily.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		// Example: at 01:00, two hours back is 23:00 yesterday; rebuilt on today it is 23:00
		// tonight, still ahead, so nothing is added. At 15:00 it is 13:00 today, already past, so
		// DAY + 1 ms is added.
		assertAlarm(AlarmReceiver.class, daily.getTimeInMillis() + (daily.getTimeInMillis() <= now ? DAY + 1 : 0), DAY, alarms.get(1));
		assertAlarm(AlarmReceiverFajr.class, in(2).getTimeInMillis(), 0, alarms.get(11));
		// A past one-shot time moves to the same clock time tomorrow plus one millisecond, with
		// interval 0.
		assertAlarm(AlarmReceiverMagrib.class, in(-2).getTimeInMillis() + DAY + 1, 0, alarms.get(12));
		assertAlarm(AlarmReceiverSihori.class, in(2).getTimeInMillis(), 0, alarms.get(13));
		assertAlarm(AlarmReceiverZawaal.class, in(-2).getTimeInMillis() + DAY + 1, 0, alarms.get(14));
		assertAlarm(AlarmReceiverFajr.class, in(-2).getTimeInMillis() + DAY + 1, 0, alarms.get(21));
		assertAlarm(AlarmReceiverMagrib.class, in(2).getTimeInMillis(), 0, alarms.get(22));
		assertAlarm(AlarmReceiverSihori.class, in(-2).getTimeInMillis() + DAY + 1, 0, alarms.get(23));
		assertAlarm(AlarmReceiverZawaal.class, in(2).getTimeInMillis(), 0, alarms.get(24));
	}

	@Test
	public void firingAnAlarmPostsItsNotificationWhichOpensSalaatTimes() throws Exception {
		AlarmService service = new AlarmService(context);
		service.startAlarm();
		service.startAlarmFajr(in(2), 11);
		service.startAlarmMagrib(in(2), 12);
		service.startAlarmSihori(in(2), 13);
		service.startAlarmZawaal(in(2), 14);
		// Expected texts in request-code order; the replaceAll below drops everything from the
		// first digit on, so only the fixed prefix is compared.
		String[] texts = { "This is a Test Alarm created at ", "Fajr Starts Now ", "Magrib Starts Now ", "Sihori Alarm", "Zawaal Ends " };
		int[] requestCodes = { 0, 11, 12, 13, 14 };
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < texts.length; i++) {
			// Sending the PendingIntent delivers the broadcast as the alarm would, and idling the
			// main looper lets the receiver run before the notification is read.
			scheduled().get(requestCodes[i]).operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			// Every receiver posts under the id R.string.app_name, so each pass reads the
			// notification its own alarm just posted.
			Notification notification = shadowOf(notificationManager).getNotification(R.string.app_name);
			assertEquals("Bohra Central", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(texts[i], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().replaceAll("\\d.*", ""));
			assertEquals(SalaatTimesActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			// Fajr, Magrib and Sihori sound the azan, which the system must be able to open
			assertEquals(texts[i], i >= 1 && i <= 3, notification.sound != null);
			if (notification.sound != null) {
				// Opening and closing the stream shows the sound Uri resolves through the content
				// resolver; an unresolvable Uri throws and fails the test.
				context.getContentResolver().openInputStream(notification.sound).close();
			}
		}
	}
}
