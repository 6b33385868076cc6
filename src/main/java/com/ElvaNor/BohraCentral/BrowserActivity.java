/*
 * Shows a web page in a WebView, taking the address and the dialog title from the launching
 * intent's "URL" and "Name" extras. A loading dialog stays up until the first page finishes.
 * Clicked links load in the same view, any load error swaps in a bundled offline page, and cookies
 * are synced on each finished page. The back key walks the page history before closing the
 * activity. Most setup failures are caught and ignored, leaving the screen as far as it got.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

public class BrowserActivity extends Activity
{
	String url = "";
	String name = "";
	WebView mWebView;
	EditText etITSNo;
	CheckBox chkRemember;
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;
	ProgressDialog progressBar;
	private ProgressDialog progressDialog;
	private String result;


	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);

		try
		{
			// Rotation follows the user's setting; any failure here is ignored.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} catch (Exception ex)
		{
		}

		try {
			CookieSyncManager.createInstance(this.getBaseContext());

			mWebView = (WebView) findViewById(R.id.wvMessage);
			
			try
			{
				// If the intent has no extras, getExtras() returns null and this throws, so both
				// fields keep their empty defaults; a missing key instead gives null.
				url = getIntent().getExtras().getString("URL");
				name = getIntent().getExtras().getString("Name");
			} catch (Exception ex)
			{

			}
			
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			new AlertDialog.Builder(this).create();
			// Uses the Name extra as its title and stays shown until onPageFinished dismisses it.
			progressBar = ProgressDialog.show(this, name, "Loading...");
			
			mWebView.setWebViewClient(new WebViewClient() {
					@Override
			        public boolean shouldOverrideUrlLoading(WebView view, String url)
			        {
			            Log.i("", "Processing WebView url click...");
			            // Loading each clicked link here and returning true keeps navigation
			            // inside this WebView.
			            view.loadUrl(url);
			            return true;
			        }

			        @Override
			        public void onPageFinished(WebView view, String url)
			        {
			            Log.i("", "Finished loading URL: " +url);
			            CookieSyncManager.getInstance().sync();
			            
			        	// onPageFinished runs for every page, including later clicks and the
			        	// offline page. Nulling progressBar after the first dismiss makes those
			        	// later calls skip it.
			        	if (progressBar != null && progressBar.isShowing())
			            {
			            	try
			            	{
			            		progressBar.dismiss();
			            		progressBar = null;
			            	}
			            	catch(Exception ex)
			            	{}
			            }

			        }

			        @Override
			        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			        {
			            Log.e("", "Error: " + description);
			        	// Loading the offline page also ends in onPageFinished, so the dialog
			        	// still closes after an error.
			        	mWebView.loadUrl("file:///android_asset/offline.html");
			        }
				});
			
			
			// Syncing starts before the first load so cookies the page sets are written out.
			CookieSyncManager.getInstance().startSync();
			CookieSyncManager.getInstance().sync();
			
			mWebView.setInitialScale(100);
			mWebView.getSettings().setBuiltInZoomControls(true);

			mWebView.loadUrl(url);
		} catch (Exception ex) {
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back navigates the web history, or closes the activity when there is none
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
		    switch (keyCode)
		    {
		    		case KeyEvent.KEYCODE_BACK:
		    		 // Returns true in both branches, so the default back handling never runs.
		    		 if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) 
		    		 {
		                 mWebView.goBack();
		    		 }
		    		 else
		    		 {
		    			 finish();
		    		 }
		            return true;
		    }
		}
	    return super.onKeyDown(keyCode, event);


	}

	public void btnBackClick(View v)
	{
		finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public void btnLoadLocal_Click(View v) throws IOException
	{
	}
	
	class MyJavaScriptInterface
	{
	    @SuppressWarnings("unused")
		public void processHTML(String html)
	    {
	        // Appends each HTML string it gets to pass.html in the app's private files directory,
	        // so repeated calls accumulate in one file.
	        File file = new File(getFilesDir(), "pass.html");
	        try
	        {
	            FileWriter writer;
                writer = new FileWriter(file, true);
                writer.write(html);
                writer.flush();
                writer.close();
                
	        } 
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }

	    }
	}
	
	public String getDeviceName()
	{
		String s = "";
		try
		{
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			// Upper-cases the model when it already starts with the manufacturer; otherwise it
			// prefixes the upper-cased manufacturer. For example, "abc" and "Z5" give "ABC Z5",
			// and "" is returned on any failure.
			if (model.startsWith(manufacturer))
			{
				s = model.toUpperCase();
			} else
			{
				s = manufacturer.toUpperCase() + " " + model;
			}
		}
		catch(Exception ex)
		{
			
		}
		return s;
	}	
}
