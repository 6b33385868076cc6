/*
 * Tests SalaatTimesActivity_Old, which shows the day's six prayer times for a latitude and
 * longitude kept in BohraApp.app_prefs and the default time zone. It also names the place through
 * Geocoder and schedules Fajr and Magrib alarms. open() sets the zone and coordinates before
 * creating the activity, which reads them on creation. restoreZone puts the JVM zone back after
 * each test, because TimeZone.setDefault is global. PlaceNames replaces Geocoder, so place names
 * come without any lookup.
 */
package com.ElvaNor.BohraCentral;

import static com.ElvaNor.BohraCentral.Taps.tap;
import static com.ElvaNor.BohraCentral.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NamaazTimesTest.PlaceNames.class)
public class NamaazTimesTest {
	/**
	 * Captured when the class loads, before any test changes the default.
	 */
	static final TimeZone zone = TimeZone.getDefault();

	/** The device's geocoder: names the place north or south of the equator. */
	@Implements(Geocoder.class)
	public static class PlaceNames {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setLocality(latitude > 0 ? "Mumbai" : "Melbourne");
			return Arrays.asList(address);
		}
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	static SalaatTimesActivity_Old open(String zoneId, String latitude, String longitude) {
		// The zone is set before setup because the activity derives its offset from the default
		// zone when created.
		TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
		prefs().edit().putString("Latitude", latitude).putString("Longitude", longitude).commit();
		return Robolectric.setupActivity(SalaatTimesActivity_Old.class);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BohraApp.app_prefs", Context.MODE_PRIVATE);
	}

	/** The shown times by name */
	static Map<String, String> times(SalaatTimesActivity_Old activity) {
		Map<String, String> shown = new HashMap<String, String>();
		// Each line reads like "Fajr Start - 5:05 am"; splitting on one or more newlines skips
		// blank lines, and the part before " - " becomes the key.
		for (String line : text(activity, R.id.tvNamaazTimes).trim().split("\n+")) {
			shown.put(line.split(" - ")[0], line.split(" - ")[1]);
		}
		return shown;
	}

	@Test
	public void showsTheSavedPlacesTimesAndNameAndSchedulesFajrAndMagrib() {
		SalaatTimesActivity_Old activity = open("GMT+05:30", "19.07", "72.87");
		Map<String, String> shown = times(activity);
		// Six keys are expected; a repeated name would overwrite an entry and shrink the map.
		assertEquals(6, shown.size());
		// Only ranges are checked, for example Fajr between 4:00 and 5:59 am at GMT+05:30, so
		// small changes in the computation still pass.
		assertTrue(shown.toString(), shown.get("Fajr Start").matches("[45]:\\d\\d am"));
		assertTrue(shown.toString(), shown.get("Sunrise").matches("[67]:\\d\\d am"));
		assertTrue(shown.toString(), shown.get("Zawwal").matches("12:\\d\\d pm"));
		assertTrue(shown.toString(), shown.get("Asr").matches("[34]:\\d\\d pm"));
		assertTrue(shown.toString(), shown.get("Maghrib Start").matches("[67]:\\d\\d pm"));
		assertTrue(shown.toString(), shown.get("Maghrib End").matches("[67]:\\d\\d pm"));
		assertTrue(text(activity, R.id.tvLocName).contains("Mumbai"));

		Map<String, String> alarms = new HashMap<String, String>();
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// Each alarm is keyed by its receiver's short class name and formatted as h:mm a in
			// lower case, like the shown times, so the two compare as strings.
			alarms.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName(),
					new SimpleDateFormat("h:mm a", Locale.US).format(new Date(alarm.triggerAtTime)).toLowerCase());
		}
		assertEquals(shown.get("Fajr Start"), alarms.get(".AlarmReceiverFajr"));
		assertEquals(shown.get("Maghrib Start"), alarms.get(".AlarmReceiverMagrib"));
	}

	@Test
	public void aPlaceSouthOfTheEquatorIsComputedForItself() {
		// A negative latitude with a +10:00 zone; only the am/pm endings and the place name are
		// checked.
		SalaatTimesActivity_Old activity = open("GMT+10:00", "-37.82", "145.12");
		assertTrue(times(activity).get("Fajr Start").endsWith(" am"));
		assertTrue(times(activity).get("Maghrib Start").endsWith(" pm"));
		assertTrue(text(activity, R.id.tvLocName).contains("Melbourne"));
		// The saved coordinates are kept as given, not replaced.
		assertEquals("-37.82", prefs().getString("Latitude", ""));
	}

	@Test
	public void aZoneNamedByAbbreviationGivesItsOffsetAndNoGpsFixComputesNothing() {
		SalaatTimesActivity_Old activity = open("Asia/Kathmandu", "27.70", "85.32");
		// Asia/Kathmandu is 5 hours 45 minutes ahead of GMT, shown as the decimal 5.75.
		assertEquals("5.75", text(activity, R.id.etTimeZone));
		assertTrue(times(activity).get("Fajr Start").endsWith(" am"));
		assertTrue(times(activity).get("Maghrib Start").endsWith(" pm"));

		// With no saved coordinates and no GPS fix, nothing is shown and no latitude gets saved.
		prefs().edit().clear().commit();
		SalaatTimesActivity_Old nowhere = Robolectric.setupActivity(SalaatTimesActivity_Old.class);
		assertEquals("", text(nowhere, R.id.tvNamaazTimes));
		assertEquals("", prefs().getString("Latitude", ""));
	}

	@Test
	public void aTypedPlaceCountsOnTheFirstTapAndUpdateLocationRereadsGps() {
		SalaatTimesActivity_Old activity = open("GMT+05:30", "19.07", "72.87");
		Map<String, String> mumbai = times(activity);
		((EditText) activity.findViewById(R.id.etLatitude)).setText("-37.82");
		((EditText) activity.findViewById(R.id.etLongitude)).setText("145.12");
		// A single tap on Get uses the typed coordinates and saves them, so the times change from
		// Mumbai's.
		tap(activity, "Get");
		assertNotEquals(mumbai, times(activity));
		assertEquals("-37.82", prefs().getString("Latitude", ""));

		// The last GPS fix seeded on the shadow LocationManager is what Update location reads; it
		// refills the latitude field and gives back Mumbai's times.
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(19.07);
		gps.setLongitude(72.87);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		tap(activity, "Update location");
		assertEquals("19.07", text(activity, R.id.etLatitude));
		assertEquals(mumbai, times(activity));
	}
}
