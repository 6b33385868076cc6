/*
 * Shows the Hijri (Misri) date next to the Gregorian date for a calendar cursor that starts at
 * today. It also lists the miqaats for that Hijri month, read from a string resource. onCreate
 * sets up greg and calObj before the first displayMiqaats call. The prev/next day and month
 * handlers then move calObj and redraw through the same method. Sharing and closing behave as in
 * the older web-based miqaat screen.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MiqaatsNewActivity extends Activity {

	TextView tvHijriDate,tvMiqaats,tvMonth,tvYear,
	tvHMonth,tvHYear,tvDay,tvHDay;

	//GregMisriDateConversion
	GregMisriDateConversion greg;
	/**
	 * Cursor date that every displayMiqaats call renders. The four navigation handlers move it in
	 * place.
	 */
	Calendar calObj;

	WebView mWebView;
	CheckBox chkRemember;
	EditText etITSNo;
	ProgressDialog progressBar;
	private String result;
	String url = "";
	private ProgressDialog progressDialog;
	//my preferences
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
				setContentView(R.layout.miqaatsnew);

		} catch (Exception ex){

		}
		try {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);
			tvHijriDate = (TextView) findViewById(R.id.tvHijriDate);
			tvMiqaats = (TextView) findViewById(R.id.tvMiqaats);
			//dateConvert
			greg=new GregMisriDateConversion(this);
			calObj=Calendar.getInstance();
			// This call must come after greg and calObj are assigned, because displayMiqaats reads
			// both.
			displayMiqaats();

		} catch (Exception ex) {
			// Any failure while binding views or building the converter appears only as a short
			// toast, and the screen stays as it is.
			Toast.makeText(getBaseContext(), "error " + ex.getMessage() + ex.getStackTrace(), Toast.LENGTH_SHORT).show();
		}

		try {
			CookieSyncManager.createInstance(this);
		} catch (Exception ex){

		}
	}

	
	public void displayMiqaats() {
		try {
			Calendar c=calObj;
			
			// Calendar.MONTH counts from 0, hence the +1. The converter's result is split on "/"
			// into day, month and year. For example, "12/9/1445" gives tmpArr = {"12","9","1445"}.
			String[] tmpArr = greg.getMisrDateFromGreg(
					c.get(Calendar.DAY_OF_MONTH), //day
					c.get(Calendar.MONTH)+1, //month
					c.get(Calendar.YEAR)) //year
			.split("/");		
			tvHijriDate.setText(
				tmpArr[0] + " " + //day of month
				Helper.MisriMonths.get(  Integer.valueOf(tmpArr[1]) - 1  ) + " " + //word hijri month
				tmpArr[2] + "\n" + //hijri year
				Helper.DayNames.get(c.get(Calendar.DAY_OF_WEEK) - 1) + ", " + //day of the week
				String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + " " +
				Helper.MonthNames.get(c.get(Calendar.MONTH)) + " " +
				String.valueOf(c.get(Calendar.YEAR))
				);
			//manage miqaats here
			String[] tmpArr2 =getResources().getString(R.string.Miqaat_Details).split("~~");
			StringBuilder tmpStr= new StringBuilder();
			for (int ix=0;ix<tmpArr2.length;ix++){
				// Records are split on "~~" and fields on ",". A record is kept when its trimmed
				// first field equals the Hijri month as text, so "9, A, B" matches month "9" but
				// "09" would not. If a record has fewer than three fields, the exception stops the
				// loop, and tvMiqaats keeps its previous text.
				String[] tmpArr3=tmpArr2[ix].trim().split(",");
				if (tmpArr3[0].trim().equals(tmpArr[1].trim())){
					tmpStr.append(tmpArr3[1] + " : " + tmpArr3[2] + "\n");
				}
			}
			//output miqaat results
			tvMiqaats.setText(tmpStr.toString());
		} catch (Exception ex){

		}
	}
	
	
	public void btnPrevMonthClick(View v){
		//decrease one month
		calObj.add(Calendar.MONTH,-1);
		displayMiqaats();
	}
	
	public void btnPrevDayClick(View v){
		//decrease one day
		calObj.add(Calendar.DAY_OF_MONTH,-1);
		displayMiqaats();
	}
	
	public void btnNextMonthClick(View v){
		//add one month
		calObj.add(Calendar.MONTH,1);
		displayMiqaats();
	}

	public void btnNextDayClick(View v){
		//add one day
		calObj.add(Calendar.DAY_OF_MONTH,1);
		displayMiqaats();
	}
	
	
	
	public void btnBackClick(View v) {
		//call main activity
		finish();
	}

	public void btnLoadLocal_Click(View v) throws IOException{
	}



	public String getDeviceName() {
		String sAux = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// The same device naming as in MiqaatsActivity: the model alone, upper-cased, when it
			// already starts with the manufacturer, otherwise the upper-cased manufacturer
			// followed by the raw model.
			if (model.startsWith(manufacturer)) {
				sAux = model.toUpperCase();
			} else {
				sAux = manufacturer.toUpperCase() + " " + model;
			}
		} catch(Exception ex){};
		return sAux;
	} 


	public void btnShareClick(View v) {
		try {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
			String sAux = "\nCheck out " + getResources().getString(R.string.app_name) + "\n\n";
			// The package name makes the link point at this app's own store listing.
			sAux += "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
			i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(i, "Share with"));
		} catch(Exception ex){
			}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
