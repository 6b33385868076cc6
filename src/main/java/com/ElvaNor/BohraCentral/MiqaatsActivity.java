/*
 * Shows a remote monthly miqaat page in a WebView with JavaScript on. A "Loading..." progress
 * dialog stays up until the first page finishes, and any load error swaps in a bundled offline
 * page. Cookies are kept in step through CookieSyncManager, which onCreate sets up before any
 * callback can use it. The other handlers close the activity or offer the app through the system
 * share chooser.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class MiqaatsActivity extends Activity {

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
		setContentView(R.layout.miqaats);
		try {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);
		} catch (Exception ex){

		}
		try {
			// The sync manager must be created before the getInstance() calls below and in
			// onPageFinished, which otherwise throw IllegalStateException.
			CookieSyncManager.createInstance(this);
			mWebView = (WebView) findViewById(R.id.wvMessage);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			new AlertDialog.Builder(this).create();
			// Shown before the first load so the user sees progress until onPageFinished dismisses
			// it.
			progressBar = ProgressDialog.show(MiqaatsActivity.this, "Miqaats", "Loading...");
			mWebView.setWebViewClient(new WebViewClient() {
				//process link itself
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.i("", "Processing WebView url click...");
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
							// Nulling the field makes later page finishes, from link clicks or the
							// offline page, skip the dismissal.
							progressBar=null;
						} catch (Exception e) {
						}
					}

				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Log.e("", "Error: " + description);
					// The offline page's own finish event then dismisses the progress dialog if it
					// is still up.
					mWebView.loadUrl("file:///android_asset/offline.html");
				}
			});


			CookieSyncManager.getInstance().startSync();
			CookieSyncManager.getInstance().sync();
			// 100 means the page starts at 100 percent scale.
			mWebView.setInitialScale(100);
			mWebView.getSettings().setBuiltInZoomControls(true);
			
			mWebView.loadUrl("http://www.aajnodin.com/zeh_miqaatsformonth.php");
		
		} catch (Exception ex) {

		}
	}


	public void btnBackClick(View v) {
		//call main activity
		finish();
	}

	public void btnLoadLocal_Click(View v) throws IOException{
	}

	public void btnShareClick(View v) {
		try {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
			String sAux = "\nCheck out " + getResources().getString(R.string.app_name) + "\n\n";
			// The store link is built from the package name, so the shared text always points at
			// this app's listing.
			sAux += "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
			i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(i, "Share with"));
		} catch(Exception ex){
			}
	}


	class MyJavaScriptInterface {
		public void processHTML(String html){
			File file = new File(getFilesDir(), "pass.html");
			try {
				// Opened in append mode, so each call adds the given HTML after whatever earlier
				// calls wrote to the file.
				FileWriter out = new FileWriter(file, true);
				out.write(html);
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	public String getDeviceName() {
		String sAux = "";
		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// The match is case sensitive. For example, manufacturer "LGE" with model "LGE Nexus"
			// gives "LGE NEXUS", while "Samsung" with "SM-G900" gives "SAMSUNG SM-G900", where
			// only the manufacturer part is upper-cased.
			if (model.startsWith(manufacturer)) {
				sAux = model.toUpperCase();
			} else {
				sAux = manufacturer.toUpperCase() + " " + model;
			}
		} catch(Exception ex){};
		return sAux;
	} 




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

}
