/*
 * Stand-in for the outside PrayTimes calculator that Helper.GetNamaazTimes calls (no registry
 * serves it): only the members Helper uses. The astronomy is com.batoulapps.adhan's.
 */
package com.ElvaNor.BohraCentral;

import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class PrayTimes {
	public static final int Time24 = 0;
	public static final int Time12 = 1;

	private int timeFormat = Time24;
	private int[] offsets = { 0, 0, 0, 0, 0, 0, 0 };

	public void setTimeFormat(int format) {
		timeFormat = format;
	}

	/** Minutes added to each time, in the order of getTimeNames. */
	public void tune(int[] minutes) {
		offsets = minutes;
	}

	public ArrayList<String> getTimeNames() {
		return new ArrayList<String>(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));
	}

	/**
	 * The times of the date's day at the place, shown in the given UTC offset: "h:mm am" with
	 * Time12, "HH:mm" with Time24.
	 */
	public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timezoneHours) {
		Coordinates place = new Coordinates(latitude, longitude);
		DateComponents day = new DateComponents(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
				date.get(Calendar.DAY_OF_MONTH));
		// Fajr when the sun is 16 degrees below the horizon, Isha at 14; Maghrib at 4 after
		// sunset, which adhan computes as an Isha angle
		PrayerTimes times = new PrayerTimes(place, day, new CalculationParameters(16.0, 14.0));
		Date maghrib = new PrayerTimes(place, day, new CalculationParameters(16.0, 4.0)).isha;
		Date[] all = { times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, maghrib, times.isha };

		SimpleDateFormat format = new SimpleDateFormat(timeFormat == Time12 ? "h:mm a" : "HH:mm", Locale.US);
		format.setTimeZone(new SimpleTimeZone((int) Math.round(timezoneHours * 3600000), "UTC"));
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < all.length; i++) {
			result.add(format.format(new Date(all[i].getTime() + offsets[i] * 60000L)).toLowerCase(Locale.US));
		}
		return result;
	}
}
