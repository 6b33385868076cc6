/*
 * Holds app-wide constants (the SOAP endpoint and method names, Islamic and Gregorian calendar
 * name lists, global flags) and computes the day's prayer times. GetNamaazTimes reads saved
 * coordinates from the "BohraApp.app_prefs" preferences. When no latitude is stored it falls back
 * to GPS and the device time zone, then asks PrayTimes for today's times. It schedules a Fajr and
 * a Maghrib alarm through AlarmService, writes the coordinates back and returns the times as text.
 * Any failure in the main block returns an empty string.
 */
package com.ElvaNor.BohraCentral;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Helper
{
	/**
	 * SOAP endpoint and namespace for the web service; the WebSvc_ names below are the method
	 * names sent to it.
	 */
	public static final String WebSvc_SOAP_ADDRESS = "http://webservice.example/bohra.asmx";
	public static final String WebSvc_TARGET_NAMESPACE = "http://tempuri.org/";
	public static final String WebSvc_GetCategories = "GetCategories";
	public static final String WebSvc_GetProducts = "GetProducts";
	public static final String WebSvc_AddUser = "AddUser";
	public static final String WebSvc_AuthUser = "AuthenticateUser";
	public static final String WebSvc_ForgotPwd = "ForgotPassword";
	public static final String WebSvc_SaveOrder = "SaveOrder";
	public static String changeCityURL = "";
	
	/**
	 * Lookup tables filled once by the static block below when the class loads; as public mutable
	 * lists, any caller can change them for the whole process.
	 */
	public static ArrayList<String> MisriMonths = new ArrayList<String>();
	public static ArrayList<String> DayNames = new ArrayList<String>();
	public static ArrayList<String> MonthNames = new ArrayList<String>();
	
	static {
		// MisriMonths: index = month - 1; DayNames: index = DAY_OF_WEEK - 1; MonthNames: index = Calendar.MONTH
		MisriMonths.addAll(Arrays.asList("Moharram al-Haraam", "Safar al-Muzaffar", "Rabi al-Awwal", "Rabi al-Aakhar",
				"Jumada al-Ula", "Jumada al-Ukhra", "Rajab al-Asab", "Shabaan al-Karim", "Ramadaan al-Moazzam",
				"Shawwal al-Mukarram", "Zilqadah al-Haraam", "Zilhaj al-Haraam"));
		DayNames.addAll(Arrays.asList("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"));
		MonthNames.addAll(Arrays.asList("January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December"));
	}
	
	public static Boolean testRun = false;
	public static Boolean shoppingCartEnabled = true;
	public static Boolean showReducedPrice = false;
	public static Boolean showPrice = true;
	
	/**
	 * Unlike Java's %, which keeps the sign of m, this remainder is never negative for positive n:
	 * modulo(-3, 12) gives r = -3, then -3 + 12 = 9. An n of zero throws ArithmeticException.
	 */
	public static int modulo( int m, int n ) { 
	    final int r = m % n;
	    return r < 0 ? r + n : r;
	}
	
	public static String GetNamaazTimes(Context context)
	{
		SharedPreferences appSharedPrefs = null;

		
		// Zero also means "not stored". A malformed stored value throws NumberFormatException,
		// which the empty catch swallows, leaving that value and any not yet read at 0.0.
		double latitude = 0.0;
		double longitude = 0.0;
		double timezone = 0.0;
		try
		{
			appSharedPrefs = context.getSharedPreferences("BohraApp.app_prefs",
					Context.MODE_PRIVATE);
			
			if (!appSharedPrefs.getString( "Latitude", "").equals("")) {
				latitude = Double.valueOf(appSharedPrefs.getString( "Latitude", "0.0"));
			}
			if (!appSharedPrefs.getString( "Longitude", "").equals("")) {
				longitude = Double.valueOf(appSharedPrefs.getString( "Longitude", "0.0"));
			}
			if (!appSharedPrefs.getString( "Timezone", "").equals("")) {
				timezone = Double.valueOf(appSharedPrefs.getString( "Timezone", "0.0"));
			}
			
		} catch (Exception e) {
			
		}
		
        try {
        	
        	// No stored location yet: fall back to GPS and the device time zone
        	if (latitude == 0.0)
        	{
        		// All three are replaced together, so a stored longitude or timezone is ignored
        		// whenever latitude reads 0.0.
        		latitude = getLatitude(context);
        		longitude = getLongitude(context);
        		timezone = getTimezone(context);
        	}

        	
        	
            PrayTimes prayers = new PrayTimes();
            prayers.setTimeFormat(prayers.Time12);
            int[] offsets = { 0, 0, 0, 0, 0, 0, 0 };
            prayers.tune(offsets);

            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            
            
            
            
            // Times come back as strings in the 12-hour format chosen above; the alarm parsing
            // below reads them as "h:mm am" or "h:mm pm".
            ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal,  latitude, longitude, timezone);
            ArrayList<String> prayerNames = prayers.getTimeNames();
            // Names and times are parallel lists: renames keep their indexes, and index 6 is
            // removed from both so the loop below still pairs name i with time i.
            prayerNames.set(0,  "Fajr Start");
            prayerNames.set(2,  "Zawwal");
            prayerNames.set(4,  "Maghrib Start");
            prayerNames.set(5,  "Maghrib End");
            prayerNames.remove(6);
            prayerTimes.remove(6);
            
            

            // Fajr alarm
            AlarmService as = new AlarmService(context);
            // -1 marks a part that failed to parse; the alarm is set only when both hour and
            // minute were read.
            int tmpHour = -1, tmpMin=-1;
            try
            {
            	tmpHour = Integer.parseInt(prayerTimes.get(0).toString().split(":")[0]);
            	// Afternoon times get 12 added: "6:45 pm" splits into "6" and "45 pm", giving hour
            	// 18 and, below, minute 45.
            	if (prayerTimes.get(0).toString().split(":")[1].toLowerCase().indexOf("pm") > 0)
            		tmpHour = tmpHour + 12;
            	
            	
            } catch(Exception ex)
            {
            	Toast.makeText(context, "err in fajr alarm " + ex.getMessage() + ex.getStackTrace(), Toast.LENGTH_SHORT).show();
            }
            
            try
            {
            	tmpMin = Integer.parseInt(prayerTimes.get(0).toString().split(":")[1].replace(" am", "").replace(" pm", ""));
            } catch(Exception ex)
            {
            	Toast.makeText(context, "err in fajr alarm " + ex.getMessage() + ex.getStackTrace(), Toast.LENGTH_SHORT).show();
            }
            
            if (tmpHour != -1 && tmpMin != -1)
            {
            	// A fresh Calendar keeps today's date and the current seconds, with only the hour
            	// and minute replaced by the parsed time.
            	Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, tmpHour);
                c.set(Calendar.MINUTE, tmpMin);
                as.startAlarmFajr(c, 1);
            }
            
            
            // Magrib alarm
            tmpHour = -1; tmpMin=-1;
            try
            {
            	// Same parsing as for Fajr, applied to index 4, the entry renamed "Maghrib Start".
            	tmpHour = Integer.parseInt(prayerTimes.get(4).toString().split(":")[0]);
            	if (prayerTimes.get(4).toString().split(":")[1].toLowerCase().indexOf("pm") > 0)
            		tmpHour = tmpHour + 12;
            	
            	
            } catch(Exception ex)
            {
            	Toast.makeText(context, "err in magrib alarm " + ex.getMessage() + ex.getStackTrace(), Toast.LENGTH_SHORT).show();
            }
            
            try
            {
            	tmpMin = Integer.parseInt(prayerTimes.get(4).toString().split(":")[1].replace(" am", "").replace(" pm", ""));
            } catch(Exception ex)
            {
            	Toast.makeText(context, "err in magrib alarm " + ex.getMessage() + ex.getStackTrace(), Toast.LENGTH_SHORT).show();
            }
            
            if (tmpHour != -1 && tmpMin != -1)
            {
            	Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, tmpHour);
                c.set(Calendar.MINUTE, tmpMin);
                as.startAlarmMagrib(c, 2);
            }
            
            StringBuilder timesText = new StringBuilder();
            for (int i = 0; i < prayerTimes.size(); i++) {
            	// Each entry is wrapped in its own newlines, so consecutive entries are separated
            	// by a blank line.
            	timesText.append("\n" + prayerNames.get(i) + " - " + prayerTimes.get(i) + "\n");
            }
            
            
            // Saving the coordinates used, including ones from GPS, means later calls read them
            // from preferences instead of looking up a location again; commit writes
            // synchronously.
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        	prefsEditor.putString("Latitude", String.valueOf(latitude));
        	prefsEditor.putString("Longitude", String.valueOf(longitude));
        	prefsEditor.putString("Timezone", String.valueOf(timezone));
        	prefsEditor.commit();
            
            
            return timesText.toString();
            
            
          } catch (Exception ex) { return "";}
        
		
	}

	/** Null with no GPS fix, so that GetNamaazTimes computes and saves nothing for 0,0. */
	public static Double getLatitude(Context context) {
		Double latitude = null;
		try
		{
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// getLastKnownLocation returns null when there is no cached GPS fix. The resulting
			// NullPointerException, and any SecurityException from missing location permission,
			// fall to the empty catch.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			latitude = location.getLatitude();
		} catch(Exception ex) { }

		return latitude;
	}

	/**
	 * Same lookup as getLatitude, returning null under the same conditions.
	 */
	public static Double getLongitude(Context context) {
		Double longitude = null;
		
		try
		{
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			longitude = location.getLongitude();
		} catch(Exception ex) { }

		return longitude;
		
	}

	public static Double getTimezone(Context context) {
		// Stays zero when the offset cannot be read, and that zero is passed on as the time zone.
		Double timezone = 0.0;
		try
		{
			Calendar cal = Calendar.getInstance();
			TimeZone tz = cal.getTimeZone();

			// The zone's offset now in hours, daylight saving included: +05:45 becomes 5.75
			timezone = tz.getOffset(cal.getTimeInMillis()) / 3600000.0;
		} catch(Exception e) { }
		return timezone;
	}
	
	
}
