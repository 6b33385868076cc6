/*
 * Shows the Misri month and year and the Gregorian month and year for the date held in calObj,
 * then lists the miqaat entries from a string resource whose Misri month matches. onCreate binds
 * the views, creates the converter and sets calObj to now, then calls displayMiqaats. Each day or
 * month button shifts calObj and calls displayMiqaats again, so calObj is the state shared by
 * every redraw.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

public class SalaatTimesActivity extends Activity {

	GregMisriDateConversion greg;
	
	Calendar calObj;
	
	String url = "";
	
	ProgressDialog progressBar;
	private String result;
	private ProgressDialog progressDialog;

	CheckBox chkRemember;
	EditText etITSNo;
	WebView mWebView;

	TextView tvHijriDate, tvMiqaats;
	TextView tvDay, tvHDay, tvHMonth, tvHYear, tvMonth, tvYear;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			// A failure here is ignored; the view lookups below would then find nothing, and the
			// next catch shows the toast.
			setContentView(R.layout.miqaatsnew);			
		}
		catch(Exception ex2)
		{
			
		}
		try{			
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	
			tvHijriDate = (TextView) findViewById(R.id.tvHijriDate);
			tvMiqaats = (TextView) findViewById(R.id.tvMiqaats);
			// greg and calObj must be set before displayMiqaats runs, because it reads both.
			greg=new GregMisriDateConversion(this);
			calObj = Calendar.getInstance();					
	
			displayMiqaats();									
			
		}
		catch (Exception ex)

		{
			Toast.makeText(getBaseContext(), "error " + ex.getMessage()+ex.getStackTrace(), Toast.LENGTH_SHORT)					.show();
						
		}
		try
		{
		CookieSyncManager.createInstance(this);
		}
		catch(Exception ex2)
		{
			
		}
	}

	public void displayMiqaats()
	{
		int day=calObj.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month that the converter and
		// the MonthNames lookup (month-1) expect.
		int month=calObj.get(Calendar.MONTH)+1;
		int year=calObj.get(Calendar.YEAR);
		String misrDate=greg.getMisrDateFromGreg(day, month, year);
		// Index 1 of the split must be a Misri month number from 1 to 12, and index 2 is shown
		// after the month name. For example, "x/9/y" shows MisriMonths entry 8 followed by y.
		String[] tmpArr=misrDate.split("/");
				
		tvHijriDate.setText(Helper.MisriMonths.get(Integer.valueOf(tmpArr[1])-1) + " " + tmpArr[2] + "\n" + Helper.MonthNames.get(month-1) +" " + String.valueOf(year));			
		String misriDescList = this.getResources().getString(R.string.Miqaat_Details);
				
		// entries are "~~"-separated, each "misriMonth,date,description"
		String[] miqaats=misriDescList.split("~~");
		StringBuilder tmpStr=new StringBuilder();

		for(int i=0; i < miqaats.length;i++)
		{
			String[] tmpArr2 = miqaats[i].trim().split(",");
			// Matching compares trimmed text, so the month in each entry must be written the same
			// way the converter writes it.
			if(tmpArr2[0].trim().equals(tmpArr[1].trim()))
			{
				// Adds one "date : description" line per matching entry; with no match, the view
				// is cleared to an empty string.
				tmpStr.append(tmpArr2[1] + " : " + tmpArr2[2] + "\n");
			}
		}
		tvMiqaats.setText(tmpStr.toString());
	}	
	
	public void btnPrevMonthClick(View v)
	{
		// Calendar.add carries across years and clamps the day. January minus one month gives
		// December of the year before, and March 31 gives the last day of February.
		calObj.add(Calendar.MONTH, -1);
		displayMiqaats();		
	}
	
	public void btnPrevDayClick(View v)
	{
		calObj.add(Calendar.DATE, -1);
		displayMiqaats();		
	}

	public void btnNextMonthClick(View v)
	{
		calObj.add(Calendar.MONTH, 1);
		displayMiqaats();		
	}

	public void btnNextDayClick(View v)
	{
		calObj.add(Calendar.DATE, 1);
		displayMiqaats();		
	}

	public void btnBackClick(View v)
	{
		finish();		
	}		

    SharedPreferences appSharedPrefs;
    SharedPreferences.Editor prefsEditor;
		
	public void btnLoadLocal_Click(View v) throws IOException
	{
		
	}
	
		/**
		 * Returns the model in upper case if it already starts with the manufacturer, which avoids
		 * repeating the brand; otherwise it returns the manufacturer in upper case, a space and
		 * the model. It returns "" if an exception occurs.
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
        // The subject and the text both use the app_name resource, and the text adds a store link
        // built from the package name.
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + this.getResources().getString(R.string.app_name));
        
        String sAux = "\nCheck out " + this.getResources().getString(R.string.app_name) + "\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
        i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        // The chooser lets the user pick the target app, and any failure to start it is ignored.
        startActivity(Intent.createChooser(i, "Share with"));		
		}
		catch(Exception ex)
		{
			
		}
	}	
}
