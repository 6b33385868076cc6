/*
 * Records counts of devotional acts on a form screen and keeps them in a private preferences file
 * between visits. onCreate binds every EditText and fills it from that file. SaveData writes the
 * same keys back. btnSubmitClick saves first, then builds a plain-text report from the same fields
 * and passes it to a share chooser. The click handlers read fields and preferences that are only
 * set in onCreate, so onCreate must have run first. Adding a field means touching onCreate,
 * SaveData and the report text together.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class TabudaatActivity extends Activity {
	/**
	 * Opened in onCreate and null before it. It is read there and written by SaveData.
	 */
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Each field maps to one preference key, mostly its name without the "et" prefix. etEjamaatNo
	 * is the exception and maps to "ITSID".
	 */
	EditText etEjamaatNo,etName,etYaseen,etQuran,etDuaKamil,etDuaNM,etDuaJoshan,
	etZabihat,etUmra,etZiyaratMedina,etZiyaratKarbala,etZiyaratYemen,etZiyaratMisr,etZiyaratIndia,
	etNisfilLayl,etTasbeehYaAllah,etTasbeehYaMohd,etTasbeehYaAli,etTasbeehYaFatema,
	etTasbeehYaHasan,etTasbeehYaHussain,etTasbeehYaTayyeba,etTasbeehBurhanuddin;
	
	private ProgressDialog progressDialog;
	private String result;
	Button btnSave,btnSubmit;
	ProgressDialog progressBar;
    WebView mWebView;	
    CheckBox chkRemember;

    EditText etITSNo;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabudaat);

		// Any exception from the orientation request is ignored, so the form still loads.
		try{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}catch(Exception ex){}
		
		etEjamaatNo=(EditText)findViewById(R.id.etEjamaatNo);
		etName=(EditText)findViewById(R.id.etName);
		etYaseen=(EditText)findViewById(R.id.etYaseen);
		etQuran=(EditText)findViewById(R.id.etQuran);
		etDuaKamil=(EditText)findViewById(R.id.etDuaKamil);
		etDuaNM=(EditText)findViewById(R.id.etDuaNM);
		etDuaJoshan=(EditText)findViewById(R.id.etDuaJoshan);
		
		etZabihat=(EditText)findViewById(R.id.etZabihat);
		etUmra=(EditText)findViewById(R.id.etUmra);
		etZiyaratMedina=(EditText)findViewById(R.id.etZiyaratMedina);
		etZiyaratKarbala=(EditText)findViewById(R.id.etZiyaratKarbala);
		etZiyaratYemen=(EditText)findViewById(R.id.etZiyaratYemen);
		etZiyaratMisr=(EditText)findViewById(R.id.etZiyaratMisr);
		etZiyaratIndia=(EditText)findViewById(R.id.etZiyaratIndia);
		etNisfilLayl=(EditText)findViewById(R.id.etNisfilLayl);
		etTasbeehYaAllah=(EditText)findViewById(R.id.etTasbeehYaAllah);
		etTasbeehYaMohd=(EditText)findViewById(R.id.etTasbeehYaMohd);
		etTasbeehYaAli=(EditText)findViewById(R.id.etTasbeehYaAli);
		etTasbeehYaFatema=(EditText)findViewById(R.id.etTasbeehYaFatema);
		etTasbeehYaHasan=(EditText)findViewById(R.id.etTasbeehYaHasan);
		etTasbeehYaHussain=(EditText)findViewById(R.id.etTasbeehYaHussain);
		etTasbeehYaTayyeba=(EditText)findViewById(R.id.etTasbeehYaTayyeba);
		etTasbeehBurhanuddin=(EditText)findViewById(R.id.etTasbeehBurhanuddin);
		btnSave=(Button)findViewById(R.id.btnSave);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		
		// These keys must match the ones in SaveData character for character, or saved values
		// never reappear. The ID and name default to empty, and every count defaults to "0", so a
		// first visit shows zeros.
		appSharedPrefs= getSharedPreferences("BohraApp.app_prefs",Context.MODE_PRIVATE);
		etEjamaatNo.setText(appSharedPrefs.getString("ITSID", ""));
		etName.setText(appSharedPrefs.getString("Name", ""));
		etQuran.setText(appSharedPrefs.getString("Quran", "0"));
		etYaseen.setText(appSharedPrefs.getString("Yaseen", "0"));
		etDuaKamil.setText(appSharedPrefs.getString("DuaKamil", "0"));
		etDuaNM.setText(appSharedPrefs.getString("DuaNM", "0"));
		etDuaJoshan.setText(appSharedPrefs.getString("DuaJoshan", "0"));
		etZabihat.setText(appSharedPrefs.getString("Zabihat", "0"));
		etUmra.setText(appSharedPrefs.getString("Umra", "0"));
		etZiyaratMedina.setText(appSharedPrefs.getString("ZiyaratMedina", "0"));
		etZiyaratKarbala.setText(appSharedPrefs.getString("ZiyaratKarbala", "0"));
		
		etZiyaratYemen.setText(appSharedPrefs.getString("ZiyaratYemen", "0"));
		etZiyaratMisr.setText(appSharedPrefs.getString("ZiyaratMisr", "0"));
		etZiyaratIndia.setText(appSharedPrefs.getString("ZiyaratIndia", "0"));
		etNisfilLayl.setText(appSharedPrefs.getString("NisfilLayl", "0"));

		
		etTasbeehYaAllah.setText(appSharedPrefs.getString("TasbeehYaAllah", "0"));
		etTasbeehYaMohd.setText(appSharedPrefs.getString("TasbeehYaMohd", "0"));
		etTasbeehYaAli.setText(appSharedPrefs.getString("TasbeehYaAli", "0"));
		etTasbeehYaFatema.setText(appSharedPrefs.getString("TasbeehYaFatema", "0"));
		etTasbeehYaHasan.setText(appSharedPrefs.getString("TasbeehYaHasan", "0"));
		etTasbeehYaHussain.setText(appSharedPrefs.getString("TasbeehYaHussain", "0"));
		etTasbeehYaTayyeba.setText(appSharedPrefs.getString("TasbeehYaTayyeba", "0"));
		etTasbeehBurhanuddin.setText(appSharedPrefs.getString("TasbeehBurhanuddin", "0"));

	}
	
	/**
	 * Uses the public void (View) signature that Android requires for a layout onClick handler, as
	 * do the other click methods here.
	 */
	public void btnBackClick(View v)
	{
		finish();
	}

	/**
	 * Avoids repeating the manufacturer when the model already starts with it. With manufacturer
	 * "Acme" and model "Acme X1", the result is "ACME X1". With model "x1", only the manufacturer
	 * is uppercased, giving "ACME x1". The startsWith check is case-sensitive. Any exception
	 * yields an empty string.
	 */
	public String getDeviceName() {
		String deviceName="";
		try
		{
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    deviceName= model.toUpperCase();
		  } else {
		    deviceName= manufacturer.toUpperCase() + " " + model;
		  }
		}
		catch(Exception ex)
		{
			deviceName="";
		}
		return deviceName;
		}

	/**
	 * Shares a short plain-text promotion whose store link is built from getPackageName(). The
	 * chooser lets the user pick the target app. Any exception on the way is ignored, so nothing
	 * is shown.
	 */
	public void btnShareClick(View v)
	{
	try
	{
	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bohra Central");
	String msg="\nCheck out Bohra Central\n\n";
	msg += "https://play.google.com/store/apps/details?id=" + getPackageName()
			+ " \n\n";
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

	startActivity(Intent.createChooser(sharingIntent,"Share with"));
	}catch(Exception ex){}
	}
	
	/**
	 * The toast appears whenever SaveData returns, because SaveData reports no outcome and catches
	 * its own exceptions.
	 */
	public void btnSaveClick(View v)
	{
		SaveData();
		Toast.makeText(getBaseContext(),"Saved Tabudaat Amal details successfully", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores every value exactly as typed, with no numeric check. An empty or non-numeric count is
	 * saved and later reloaded unchanged.
	 */
	public void SaveData()
	{
		SharedPreferences.Editor edit= appSharedPrefs.edit();
		// If a put throws partway, the puts before it stay in the editor and are still written by
		// the commit below.
		try
		{
			edit.putString("ITSID", etEjamaatNo.getText().toString());
			edit.putString("Name", etName.getText().toString());
			edit.putString("Quran", etQuran.getText().toString());
			edit.putString("Yaseen", etYaseen.getText().toString());
			edit.putString("DuaKamil", etDuaKamil.getText().toString());
			edit.putString("DuaNM", etDuaNM.getText().toString());
			edit.putString("DuaJoshan", etDuaJoshan.getText().toString());
			
			edit.putString("Zabihat", etZabihat.getText().toString());
			edit.putString("Umra", etUmra.getText().toString());
			edit.putString("ZiyaratMedina", etZiyaratMedina.getText().toString());
			edit.putString("ZiyaratKarbala", etZiyaratKarbala.getText().toString());
			edit.putString("ZiyaratYemen", etZiyaratYemen.getText().toString());
			edit.putString("ZiyaratMisr", etZiyaratMisr.getText().toString());
			edit.putString("ZiyaratIndia", etZiyaratIndia.getText().toString());
			edit.putString("NisfilLayl", etNisfilLayl.getText().toString());
			edit.putString("TasbeehYaAllah", etTasbeehYaAllah.getText().toString());
			edit.putString("TasbeehYaMohd", etTasbeehYaMohd.getText().toString());
			edit.putString("TasbeehYaAli", etTasbeehYaAli.getText().toString());
			edit.putString("TasbeehYaFatema", etTasbeehYaFatema.getText().toString());
			edit.putString("TasbeehYaHasan", etTasbeehYaHasan.getText().toString());
			edit.putString("TasbeehYaHussain", etTasbeehYaHussain.getText().toString());
			edit.putString("TasbeehYaTayyeba", etTasbeehYaTayyeba.getText().toString());
			edit.putString("TasbeehBurhanuddin", etTasbeehBurhanuddin.getText().toString());
		}
		catch(Exception ex)
		{}
		// commit() writes synchronously and returns a success flag, which is ignored here.
		edit.commit();
	}
	
	/**
	 * Saves before composing, so submitted values also persist on the device. If building or
	 * launching the share fails after SaveData has run, the data stays saved but nothing is sent,
	 * and no error is shown.
	 */
	public void btnSubmitClick(View v)
	{
	try
	{
		
	SaveData();
	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Tabudaat Amaal 1434");
	// The report lists values in its own order, which differs from the storage order. Values are
	// read straight from the fields, not from preferences.
	String msg="Salaam,\n\nPlease find my Tabudaat Amal details as following : \n\n";
	
	msg +="Ejamaat No : " + etEjamaatNo.getText().toString() + "\n";
	
	msg +="Name : " + etName.getText().toString() + "\n\n ";
	msg +="Quran Tilawat : " + etQuran.getText().toString() + "\n";
	msg +="Surah Yaseen : " + etYaseen.getText().toString() + "\n";
	
	msg +="Dua-e-Nasr-wal-Mahaba : " + etDuaNM.getText().toString() + "\n";
	msg +="Dua-e-Kaamil : " + etDuaKamil.getText().toString() + "\n";
	msg +="Dua-e-Joshan : " + etDuaJoshan.getText().toString() + "\n";
	
	msg +="Zabihat : " + etZabihat.getText().toString() + "\n";
	msg +="Umra : " + etUmra.getText().toString() + "\n";
	msg +="Ziyarat Medina : " + etZiyaratMedina.getText().toString() + "\n";
	msg +="KUN Zyarat : " + etZiyaratKarbala.getText().toString() + "\n";
	msg +="Yemen Zyarat : " + etZiyaratYemen.getText().toString() + "\n";
	msg +="Misr Zyarat : " + etZiyaratMisr.getText().toString() + "\n";
	msg +="Zyarat Maqamat Muqaddasat India : " + etZiyaratIndia.getText().toString() + "\n";
	msg +="Nis-fil-Layl Namaaz : " + etNisfilLayl.getText().toString() + "\n";
	
	msg +="Tasbeeh Ya-Allah : " + etTasbeehYaAllah.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Mohammad : " + etTasbeehYaMohd.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Ali : " + etTasbeehYaAli.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Fatema : " + etTasbeehYaFatema.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Hasan : " + etTasbeehYaHasan.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Hussain : " + etTasbeehYaHussain.getText().toString() + "\n";
	msg +="Tasbeeh Ya-Tayyeba : " + etTasbeehYaTayyeba.getText().toString() + "\n";
	msg +="Tasbeeh Burhanuddin Mola : " + etTasbeehBurhanuddin.getText().toString() + "\n";	
	
	// The footer adds this app's store link from the package name, plus a publisher search link.
	msg +="\n\n\nPowered by Bohra Central\n";
	msg += "https://play.google.com/store/apps/details?id=" + getPackageName()
			+ " \n";
	msg += "Example Apps : " + "https://play.google.com/store/search?q=pub:Example+Apps";

	
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);

	// The chooser title is the only cue to the user that this sends the report.
	startActivity(Intent.createChooser(sharingIntent,"Submit Details to"));
	}catch(Exception ex){}
	}	
	
	/**
	 * Returning true makes the inflated menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
}
