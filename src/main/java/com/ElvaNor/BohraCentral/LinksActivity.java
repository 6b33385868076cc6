/*
 * Shows a list of link titles from the string array ArrayLinks_Text. A tap opens BrowserActivity
 * with the matching address from ArrayLinks_Value. Both resource arrays are read in onCreate and
 * indexed by the same list position.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

public class LinksActivity extends Activity {
	
private ProgressDialog progressDialog;

ProgressDialog progressBar;
SharedPreferences appSharedPrefs;
SharedPreferences.Editor prefsEditor;
ListView lvLinks;

	String[] arrayLinks = null;
	String[] arrayItems = null;
	private String result;
	String url = "";

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.links);
        lvLinks = (ListView)findViewById(R.id.lvLinks);
        
        // The two arrays are parallel: entry i of each must describe the same link. The value
        // array must be at least as long as the text array, or a tap throws
        // ArrayIndexOutOfBoundsException.
        arrayItems = getResources().getStringArray(R.array.ArrayLinks_Text);
        arrayLinks = getResources().getStringArray(R.array.ArrayLinks_Value);
        
        try
        {
       
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayItems);
	        lvLinks.setAdapter(adapter);
	        
	        lvLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
						// BrowserActivity receives the address under the key "URL" and the title
						// under "Name".
						Intent i = new Intent(LinksActivity.this, BrowserActivity.class);
						i.putExtra("URL", arrayLinks[position]);
						i.putExtra("Name", arrayItems[position]);
						startActivity(i);
				}
	    	
			});
        
	        
	        
	        
        } catch(Exception ex){}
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
	      // startsWith is case-sensitive. Manufacturer "Maker" with model "Maker Tab" gives "MAKER
	      // TAB", while model "tab 2" gives "MAKER tab 2", with the model keeping its own case.
	      if (model.startsWith(manufacturer)) {
	        deviceName = model.toUpperCase();
	      } else {
	        deviceName = manufacturer.toUpperCase() + " " + model;
	      }
	    } catch (Exception e) {}
	    return deviceName;
	  }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_main, menu);
    return true;
}

}
