/*
 * Schedules alarms through the system AlarmManager that, when due, broadcast to a generic receiver
 * or to one of the Magrib, Fajr, Sihori and Zawaal receivers. Each method builds a PendingIntent
 * for its receiver and works out a first trigger time in wall-clock milliseconds. If that time is
 * not in the future, the method pushes it one day on, then hands it to AlarmManager. The two
 * generic-receiver methods repeat daily, while the prayer-time methods fire once. An instance
 * needs only a Context.
 */
package com.ElvaNor.BohraCentral;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class AlarmService
{
	/**
	 * Holds only the PendingIntent of the latest call, because each start method overwrites it;
	 * earlier alarms stay scheduled with the system.
	 */
	private PendingIntent mAlarmSender;
	private Context context;

	public AlarmService(Context cont)
	{
		context = cont;
	}

	/**
	 * Fires the generic receiver one minute from now and every 24 hours after. With request code 0
	 * and flags 0, repeated calls match the same PendingIntent, so the system replaces the earlier
	 * alarm instead of adding one.
	 */
	public void startAlarm()
	{

		// We want the alarm to go off one minute from now.

		mAlarmSender = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmReceiver.class), 0);

		Calendar c = Calendar.getInstance();

		c.add(Calendar.MINUTE, 1);

		long firstTime = c.getTimeInMillis();

		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// RTC does not wake a sleeping device, so delivery can wait until it next wakes.
		// 1*24*60*60*1000 is 86,400,000 ms, which fits in an int.
		am.setRepeating(AlarmManager.RTC, firstTime,
				1 * 24 * 60 * 60 * 1000, mAlarmSender);

	}

	/**
	 * Repeats the generic receiver daily at hour:min on the 24-hour clock, since HOUR_OF_DAY takes
	 * 0 to 23. randomNumber is the request code: alarms with different codes coexist, while
	 * reusing a code replaces that alarm.
	 */
	public void startAlarm(int hour, int min, int ampm, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiver.class), 0);

		Calendar now = Calendar.getInstance();

		Calendar c = Calendar.getInstance();

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long firstTime = c.getTimeInMillis();
		// A time at or before now moves to tomorrow. For example, with now at 14:30 and hour 9,
		// min 15, today's 09:15:00.000 has passed, so the first trigger is 09:15:00.001 the next
		// day.
		if (c.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = c.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP wakes the device when due, and it then repeats every 86,400,000 ms.
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime,
				1 * 24 * 60 * 60 * 1000, mAlarmSender);

	}

	/**
	 * Sets a single Magrib alarm at the time in c. It writes to the caller's Calendar, clearing
	 * its seconds and milliseconds, so c is changed after the call.
	 */
	public void startAlarmMagrib(Calendar c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverMagrib.class), 0);

		Calendar now = Calendar.getInstance();

		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long firstTime = c.getTimeInMillis();
		if (c.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = c.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// set is one-shot, so a later day needs another call.
		am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}
	
	/**
	 * Same as the Calendar Magrib overload but for the Fajr receiver; c is changed in place too.
	 */
	public void startAlarmFajr(Calendar c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverFajr.class), 0);

		Calendar now = Calendar.getInstance();

		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long firstTime = c.getTimeInMillis();
		if (c.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = c.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}

	/**
	 * Same pattern for the Sihori receiver.
	 */
	public void startAlarmSihori(Calendar c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverSihori.class), 0);

		Calendar now = Calendar.getInstance();

		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long firstTime = c.getTimeInMillis();
		if (c.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = c.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}
	
	/**
	 * Same pattern for the Zawaal receiver.
	 */
	public void startAlarmZawaal(Calendar c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverZawaal.class), 0);

		Calendar now = Calendar.getInstance();

		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long firstTime = c.getTimeInMillis();
		if (c.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = c.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}
	
	/**
	 * Leaves the Date untouched: its day, month, year, hour and minute are copied into a fresh
	 * Calendar in the default time zone, and its seconds are dropped. Date.getMonth() is
	 * zero-based like Calendar.MONTH, so it passes straight through.
	 */
	public void startAlarmMagrib(Date c, int randomNumber)
	{
	
		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverMagrib.class), 0);
	
		Calendar now = Calendar.getInstance();
	
		// Date.getDate() is the day of month; Date.getYear() counts from 1900
		Calendar calAlarm = Calendar.getInstance();
		calAlarm.set(Calendar.DATE, c.getDate());
		calAlarm.set(Calendar.MONTH, c.getMonth());
		calAlarm.set(Calendar.YEAR, c.getYear() + 1900);
		calAlarm.set(Calendar.HOUR_OF_DAY, c.getHours());
		calAlarm.set(Calendar.MINUTE, c.getMinutes());
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);
		long firstTime = calAlarm.getTimeInMillis();
		// Only one day is added, so a Date two days old still yields a past time, which
		// AlarmManager delivers right away.
		if (calAlarm.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = calAlarm.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	
		 am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);
	
	}

	/**
	 * Date-based Fajr alarm, built the same way as the Date-based Magrib one.
	 */
	public void startAlarmFajr(Date c, int randomNumber)
	{
	
		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverFajr.class), 0);
	
		Calendar now = Calendar.getInstance();
	
		// Date.getDate() is the day of month; Date.getYear() counts from 1900
		Calendar calAlarm = Calendar.getInstance();
		calAlarm.set(Calendar.DATE, c.getDate());
		calAlarm.set(Calendar.MONTH, c.getMonth());
		calAlarm.set(Calendar.YEAR, c.getYear() + 1900);
		calAlarm.set(Calendar.HOUR_OF_DAY, c.getHours());
		calAlarm.set(Calendar.MINUTE, c.getMinutes());
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);
		long firstTime = calAlarm.getTimeInMillis();
		if (calAlarm.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = calAlarm.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	
		 am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);
	
	}
	
	/**
	 * Date-based Sihori alarm, same steps.
	 */
	public void startAlarmSihori(Date c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverSihori.class), 0);

		Calendar now = Calendar.getInstance();

		// Date.getDate() is the day of month; Date.getYear() counts from 1900
		Calendar calAlarm = Calendar.getInstance();
		calAlarm.set(Calendar.DATE, c.getDate());
		calAlarm.set(Calendar.MONTH, c.getMonth());
		calAlarm.set(Calendar.YEAR, c.getYear() + 1900);
		calAlarm.set(Calendar.HOUR_OF_DAY, c.getHours());
		calAlarm.set(Calendar.MINUTE, c.getMinutes());
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);
		long firstTime = calAlarm.getTimeInMillis();
		if (calAlarm.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = calAlarm.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		 am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}

	/**
	 * Date-based Zawaal alarm, same steps.
	 */
	public void startAlarmZawaal(Date c, int randomNumber)
	{

		mAlarmSender = PendingIntent.getBroadcast(context,
				randomNumber, new Intent(context, AlarmReceiverZawaal.class), 0);

		Calendar now = Calendar.getInstance();

		// Date.getDate() is the day of month; Date.getYear() counts from 1900
		Calendar calAlarm = Calendar.getInstance();
		calAlarm.set(Calendar.DATE, c.getDate());
		calAlarm.set(Calendar.MONTH, c.getMonth());
		calAlarm.set(Calendar.YEAR, c.getYear() + 1900);
		calAlarm.set(Calendar.HOUR_OF_DAY, c.getHours());
		calAlarm.set(Calendar.MINUTE, c.getMinutes());
		calAlarm.set(Calendar.SECOND, 0);
		calAlarm.set(Calendar.MILLISECOND, 0);
		long firstTime = calAlarm.getTimeInMillis();
		if (calAlarm.getTimeInMillis() <= now.getTimeInMillis())
		{
			firstTime = calAlarm.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000 + 1;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		 am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

	}
	
}
