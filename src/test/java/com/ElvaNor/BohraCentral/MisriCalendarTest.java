/*
 * Checks the Misri date shown by MiqaatsNewActivity and SalaatTimesActivity, and the
 * GregMisriDateConversion results. Each activity test sets the public calObj to a fixed Gregorian
 * date and calls displayMiqaats. That redraws the Hijri and Gregorian date, and that Hijri month's
 * miqaats as "day : name" lines. The arrow buttons move calObj and redraw.
 */
package com.ElvaNor.BohraCentral;

import static com.ElvaNor.BohraCentral.Taps.tap;
import static com.ElvaNor.BohraCentral.Taps.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MisriCalendarTest {

	@Test
	public void miqaatsNewShowsTheDateAndTheMonthsMiqaatsAndMovesByDayAndMonth() {
		MiqaatsNewActivity activity = Robolectric.setupActivity(MiqaatsNewActivity.class);
		activity.calObj.set(2020, Calendar.AUGUST, 18);
		// calObj is changed after setup, so displayMiqaats must be called again to redraw from the
		// new date.
		activity.displayMiqaats();
		assertEquals("29 Zilhaj al-Haraam 1441\nTuesday, 18 August 2020", text(activity, R.id.tvHijriDate));
		assertEquals("10 : Eid ul Adha\n18 : Eid e Ghadeer e Khum\n", text(activity, R.id.tvMiqaats));

		// > moves one day, from 29 Zilhaj 1441 to 1 Moharram 1442. >> then moves a Gregorian
		// month, 19 August to 19 September, which is 2 Safar.
		tap(activity, ">");
		assertEquals("1 Moharram al-Haraam 1442\nWednesday, 19 August 2020", text(activity, R.id.tvHijriDate));
		assertEquals("1 : New Year\n10 : Ashura\n", text(activity, R.id.tvMiqaats));
		tap(activity, ">>");
		assertEquals("2 Safar al-Muzaffar 1442\nSaturday, 19 September 2020", text(activity, R.id.tvHijriDate));
		assertEquals("20 : Chehlum\n", text(activity, R.id.tvMiqaats));
		// << then < undo both steps exactly, back to 18 August.
		tap(activity, "<<");
		tap(activity, "<");
		assertEquals("29 Zilhaj al-Haraam 1441\nTuesday, 18 August 2020", text(activity, R.id.tvHijriDate));
	}

	@Test
	public void salaatTimesShowsTheMisriAndGregorianMonthAndItsMiqaats() {
		SalaatTimesActivity activity = Robolectric.setupActivity(SalaatTimesActivity.class);
		activity.calObj.set(2021, Calendar.MAY, 13);
		activity.displayMiqaats();
		// This screen shows the whole month, with no day number.
		assertEquals("Shawwal al-Mukarram 1442\nMay 2021", text(activity, R.id.tvHijriDate));
		assertEquals("1 : Eid ul Fitr\n", text(activity, R.id.tvMiqaats));
		tap(activity, "<<");
		assertEquals("Ramadaan al-Moazzam 1442\nApril 2021", text(activity, R.id.tvHijriDate));
		assertEquals("1 : First of Ramadaan\n", text(activity, R.id.tvMiqaats));
	}

	@Test
	public void conversionOfAKnownDateAndOfTheYearsLastDay() {
		GregMisriDateConversion conversion = new GregMisriDateConversion(RuntimeEnvironment.getApplication());
		// Takes day, month and year, and answers "day/month/year" in the Misri calendar with no
		// zero padding.
		assertEquals("25/9/1420", conversion.getMisrDateFromGreg(1, 1, 2000));
		assertEquals("29/12/1441", conversion.getMisrDateFromGreg(18, 8, 2020));
		assertEquals("1/1/1442", conversion.getMisrDateFromGreg(19, 8, 2020));
		// 1442 has 355 days, so its Zilhaj has a 30th
		assertEquals("29/12/1442", conversion.getMisrDateFromGreg(7, 8, 2021));
		assertEquals("30/12/1442", conversion.getMisrDateFromGreg(8, 8, 2021));
		// The day after the 30th of month 12 rolls over to 1/1 of the next year.
		assertEquals("1/1/1443", conversion.getMisrDateFromGreg(9, 8, 2021));
	}
}
