/*
 * Shows prayer times in a WebView, starting from the last city page the user chose. The chosen URL
 * is kept both in Helper.changeCityURL and in private preferences. It is read from preferences at
 * start, and the WebView client overwrites both whenever a clicked link contains "reload". A
 * progress dialog covers the first load and is dismissed and cleared on the first finished page.
 * Load errors switch to a bundled offline page.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SalaatActivity extends Activity {

	EditText etITSNo;
	CheckBox chkRemember;
	WebView mWebView;
	private ProgressDialog progressDialog;
	private String result;
	String url = "";
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;
	ProgressDialog progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaat);
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} catch (Exception e) {

		}
		try {
			appSharedPrefs = getApplicationContext().getSharedPreferences("BohraApp.app_prefs", Context.MODE_PRIVATE);
			// The stored value wins, and the current Helper value is used only as the default when
			// nothing was saved.
			Helper.changeCityURL = appSharedPrefs.getString("changeCityURL", Helper.changeCityURL);

			mWebView = (WebView) findViewById(R.id.wvMessage);

			// createInstance must run before getInstance is used, both in the client callbacks and
			// in the sync calls below.
			CookieSyncManager.createInstance(mWebView.getContext());
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			AlertDialog alert = new AlertDialog.Builder(this).create();

			progressBar = ProgressDialog.show(this, "Salaat Timings", "Loading...");
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.i("", "Processing WebView url click...");
					// Remember the chosen city page for the next launch
					if (url.contains("reload")) {

						// The Helper value and the preference are updated together, so the next
						// onCreate opens the same page.
						Helper.changeCityURL = url;
						prefsEditor = appSharedPrefs.edit();
						prefsEditor.putString("changeCityURL", Helper.changeCityURL);
						prefsEditor.commit();
					}
					// Every link loads inside this WebView, whether it was remembered or not.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.i("", "Finished loading URL: " + url);
					CookieSyncManager.getInstance().sync();

					if (progressBar != null && progressBar.isShowing()) {
						try {
							progressBar.dismiss();
							// Cleared so that later page loads, such as after picking a city, skip
							// the dismissal.
							progressBar = null;
						} catch (Exception e) {
						}
					}

				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Log.e("", "Error: " + description);
					// A failed load is replaced by the bundled offline page.
					mWebView.loadUrl("file:///android_asset/offline.html");
				}
			});

			CookieSyncManager.getInstance().startSync();
			CookieSyncManager.getInstance().sync();

			mWebView.setInitialScale(100);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.loadUrl(Helper.changeCityURL == "" ? "http://www.aajnodin.com/zeh_changecity1.php?setcity=1" : Helper.changeCityURL);
		} catch (Exception e) {

		}
	}

	public void btnBackClick(View v) {
		finish();
	}

	public void btnLoadLocal_Click(View v) throws IOException {

	}

	/**
	 * Appends each HTML string it receives to pass.html in the app's files directory, so repeated
	 * calls accumulate. IO errors are only printed.
	 */
	class MyJavaScriptInterface {
		public void processHTML(String html) {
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
	 * With manufacturer "Acme", model "Acme X1" gives "ACME X1", while model "x1" gives "ACME x1",
	 * keeping the model's own case.
	 */
	public String getDeviceName() {
		String deviceName = "";

		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			if (model.startsWith(manufacturer)) {
				deviceName = model.toUpperCase();
			} else {
				deviceName = manufacturer.toUpperCase() + " " + model;
			}
		} catch (Exception e) {
		}
		return deviceName;
	}

	/**
	 * Returning true makes the inflated menu display.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
