/*
 * Shows prayer times for a location taken from the GPS, the saved preferences or typed fields.
 * onCreate fills latitude and longitude from the last GPS fix and the timezone from Helper, then
 * replaces latitude and longitude with their saved values and parses them into fields. It then
 * reverse-geocodes a place name and calls btnGetClick. btnGetClick saves the three fields under
 * "Latitude", "Longitude" and "Timezone", then shows the text returned by Helper.GetNamaazTimes,
 * which receives only the activity.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SalaatTimesActivity_Old extends Activity {

	class MyJavaScriptInterface
    {
         /**
          * Opens the file in append mode, so each call adds to pass.html in the app's internal
          * files folder instead of replacing it.
          */
         public void processHTML(String html)
        {
              // appends the received html to a file
              File file = new File(getFilesDir(), "pass.html");
              FileWriter writer;
             try {
                  writer = new FileWriter(file, true);
                 writer.write(html);
                 writer.flush();
                 writer.close();
            } catch (IOException e) {
                 e.printStackTrace();
            }
        }
    }	

	
	 /**
	  * Starting values for the coordinates, kept whenever the text fields below cannot be parsed
	  * as numbers.
	  */
	 double latitude = -37.823689;
	 double longitude = 145.121597;
	
	EditText etLongitude, etLatitude, etTimezone;
	TextView tvLocName, tvNamaazTimes;	

	CheckBox chkRemember;
	EditText etITSNo;
	WebView mWebView;
	
	String url = "";
	
	ProgressDialog progressBar;
	private String result;
	private ProgressDialog progressDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaattimes);
		try{			
			

			etLongitude=(EditText) findViewById(R.id.etLongitude);
			etLatitude=(EditText) findViewById(R.id.etLatitude);		
			etTimezone=(EditText) findViewById(R.id.etTimeZone);		
			tvNamaazTimes = (TextView) findViewById(R.id.tvNamaazTimes);
			tvLocName = (TextView) findViewById(R.id.tvLocName);
			try{
				// Both onCreate and btnGetClick use this private preferences file, so a failure
				// here leaves appSharedPrefs null for every later read and write.
				appSharedPrefs = getApplicationContext().getSharedPreferences("BohraApp.app_prefs",
		                        Context.MODE_PRIVATE);
			}
			catch(Exception ex)
			{
				Toast.makeText(getBaseContext(), "error in app share pref : " + ex.getMessage()+ex.getStackTrace(), Toast.LENGTH_SHORT)					.show();
				
			}
			
			try{
				LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
				// getLastKnownLocation returns null when the GPS provider has no cached fix; the
				// exception that follows is caught, and a toast is shown.
				Location loc=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				etLongitude.setText(String.valueOf(loc.getLongitude()));
				etLatitude.setText(String.valueOf(loc.getLatitude()));		
				
			}
			catch(Exception ex)
			{
				Toast.makeText(getBaseContext(), "error in loc update : " + ex.getMessage()+ex.getStackTrace(), Toast.LENGTH_SHORT)					.show();
				
			}
			
			try{
				// The device zone's offset in hours, as Helper.getTimezone reads it: +05:30 gives 5.5
				etTimezone.setText(String.valueOf(Helper.getTimezone(this)));			
			}
			catch(Exception ex)
			{
				Toast.makeText(getBaseContext(), "error in tz : " + ex.getMessage()+ex.getStackTrace(), Toast.LENGTH_SHORT)					.show();
				
			}
			
			// Saved values take priority over the GPS values just set. With no saved key, the
			// default "" empties the field, the parse below fails, and the field's starting value
			// stays in use.
			etLatitude.setText(appSharedPrefs.getString("Latitude", ""));
			etLongitude.setText(appSharedPrefs.getString("Longitude", ""));
			try{
				latitude = Double.valueOf(etLatitude.getText().toString());
			}
			catch(Exception ex6)
			{
				
			}
			try{
				longitude = Double.valueOf(etLongitude.getText().toString());
			}
			catch(Exception ex6)
			{
				
			}
			
			
			try{
		    Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
		    List<Address> addresses;
		    // Asks for at most one address; the place name is set only when one comes back, and
		    // any geocoder failure is ignored.
		    addresses = geo.getFromLocation(latitude, longitude, 1);
		    if (addresses.size() > 0) 
		    {
		        tvLocName.setText(addresses.get(0).toString());
		    }
			}
			catch(Exception ex1)
			{
				
			}

			// The handler does not use its View argument, so a new View is passed only to meet the
			// signature.
			btnGetClick(new View(getBaseContext()));			
		}
		catch (Exception ex)

		{
			
		}
	}
	
	public void btnUpdateLocClick(View v)
	{
		try{
			LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			Location loc=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			etLongitude.setText(String.valueOf(loc.getLongitude()));
			etLatitude.setText(String.valueOf(loc.getLatitude()));		
			
		}
		catch(Exception ex)
		{
			Toast.makeText(getBaseContext(), "error in loc update : " + ex.getMessage()+ex.getStackTrace(), Toast.LENGTH_SHORT)					.show();
			
		}
		// Recalculates right away with the refreshed coordinates, even when the location update
		// failed and the fields are unchanged.
		btnGetClick(new View(getBaseContext()));
	}
	
	public void btnGetClick(View v)
	{		
		try{
			// Turns ".3" into ".5" before parsing, so "5.3" reads as 5.5, and a parse failure does
			// not stop the save that follows.
			Double.valueOf(etTimezone.getText().toString().replace(".3", ".5"));
		}
		catch(Exception ex3)
		{
			
		}
		
		prefsEditor = appSharedPrefs.edit();
		
		prefsEditor.putString("Latitude", etLatitude.getText().toString());
		prefsEditor.putString("Longitude", etLongitude.getText().toString());
		prefsEditor.putString("Timezone", etTimezone.getText().toString());

		
		// commit writes the values before returning, so they are stored before GetNamaazTimes runs
		// and are what onCreate reads back next time.
		prefsEditor.commit();
		
		// The result is shown as returned; this method adds no formatting of its own.
		String namaazTimes = Helper.GetNamaazTimes(this);
				
		tvNamaazTimes.setText(namaazTimes.toString());
						
		
	}
	SharedPreferences appSharedPrefs;
    SharedPreferences.Editor prefsEditor;

	public void btnBackClick(View v)
	{
		finish();		
	}		
	
		
	public void btnLoadLocal_Click(View v) throws IOException
	{
		
	}
	
		/**
		 * Puts the manufacturer in front only when the model does not already start with it. For
		 * example, a model already named after its maker comes back as just the model in upper
		 * case.
		 */
		public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  try
		  {
			  if (model.startsWith(manufacturer)) {
			    return model.toUpperCase();
			  } else {
			    return manufacturer.toUpperCase() + " " + model;
			  }			  
		  }
		  catch(Exception ex)
		  {
			  
		  }
		  return "";
		}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public void btnShareClick(View v)
	{
		try
		{
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        // The subject and the text are fixed strings here, not read from resources.
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bohra Central");
        
        String sAux = "\nCheck out Bohra Central\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(i, "Share with"));		
		}
		catch(Exception ex)
		{
			
		}
	}	
}
