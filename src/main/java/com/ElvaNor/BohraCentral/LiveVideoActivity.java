/*
 * Plays a remote stream in a VideoView with a MediaController for playback controls, starting as
 * soon as the activity is created. Setup errors are caught in onCreate. An inner class appends any
 * HTML text it is given to a file in app-private storage. getDeviceName builds a maker-and-model
 * string, with the maker upper-cased.
 */
package com.ElvaNor.BohraCentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LiveVideoActivity extends Activity {
	
	private ProgressDialog progressDialog;

	ProgressDialog progressBar;
	SharedPreferences appSharedPrefs;
	SharedPreferences.Editor prefsEditor;
	
	EditText etITSNo;
	CheckBox chkRemember;
	
			private String result;
			VideoView vwLive;
			
			
			String url = "";
			WebView mWebView;
		
		    @SuppressLint("SetJavaScriptEnabled")
			@Override
		    public void onCreate(Bundle savedInstanceState) {
		    	
		        super.onCreate(savedInstanceState);
		        this.setContentView(R.layout.livevideo);
		     
		    
		        
		        try
	    		{
		        	
		        	
		        	// CookieSyncManager needs createInstance called before its shared instance can
		        	// be fetched anywhere in the process.
		        	CookieSyncManager.createInstance(getBaseContext());
		        	
		        	vwLive = (VideoView)findViewById(R.id.vwLive);
		        	
		        	
		        	
		        	vwLive.setVideoPath("http://www.ustream.tv/embed/15134415?autoplay=true");
		        	
		             // Attaching the controller and requesting focus before start lets the
		             // playback controls appear and receive key events as soon as the stream
		             // begins.
		             vwLive.setMediaController(new MediaController(this));
		             
		             vwLive.requestFocus();
		             
		             
		             
		             vwLive.start();
		        	
		        	
		        	
	    		} catch (Exception e)
	    		{
	    			if (progressDialog != null && progressBar.isShowing()) {
	                    try
	                    {
	                        progressBar.dismiss();
	                        progressBar = null;
	                    }
	                    catch (Exception e1) { }
	                }
	    		}
			}
		    

		
		 public void btnBackClick(View v)
		 {
			 finish();
		 }
		 
		 public void btnLoadLocal_Click(View v) throws IOException {
		     
			 
		 }
		 
		 public String getDeviceName() {
			    String deviceName="";
			    
			    try
			    {
				  String manufacturer =  Build.MANUFACTURER;

			      String model = Build.MODEL;
			      // Uses only the upper-cased model when it already begins with the manufacturer
			      // name, compared case-sensitively; otherwise uses the upper-cased manufacturer
			      // followed by the model.
			      if (model.startsWith(manufacturer)) {
			        deviceName = model.toUpperCase();
			      } else {
			        deviceName = manufacturer.toUpperCase() + " " + model;
			      }
			    } catch (Exception e) {}
			    return deviceName;
			  }

		
		
		class MyJavaScriptInterface {
		    public void processHTML(String html) {
		        // append the received html to a file
		    	
		    	File file = new File(getFilesDir(), "pass.html");
		    	try {
		    	     // Opened in append mode, so each call adds to pass.html in the app's files
		    	     // directory rather than replacing it.
		    	     FileWriter writer = new FileWriter(file, true);
		    	 
		    	     writer.write(html);

		    	     writer.flush();
		    	     writer.close();
		    	} 
		    	catch (IOException e) {
		    	     // An IOException is only printed; the caller gets no signal that the write
		    	     // failed.
		    	     e.printStackTrace();
		    	}
		    	
		    }
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    // Inflate the menu; this adds items to the action bar if it is present.
		    getMenuInflater().inflate(R.menu.activity_main, menu);
		    // Returning true makes the inflated menu show.
		    return true;
		}

		}
