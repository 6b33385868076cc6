/*
 * Lets the user pick a country from a list, registers the device for that country with a SOAP web
 * service, and on success saves the country and opens the login screen. A row tap sets CountryID
 * and starts ProgressTask. The task shows a progress HUD, runs call() off the UI thread, then
 * either shows a failure toast or saves CountryID to shared preferences and starts LoginActivity.
 * CountryID is the state shared between the click handler and the task.
 */
package com.ElvaNor.BohraCentral;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CountryActivity extends ListActivity {
	private static final String SOAP_ACTION = "http://tempuri.org/RegisterDevice";
	private static final String METHOD_NAME = "RegisterDevice";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://spc.example/service.asmx";

	private ProgressHUD mProgressHUD;

	/**
	 * Country id sent to the service and saved on success; each row tap sets it, and the task
	 * reads it both when it runs and when it finishes.
	 */
	String CountryID = "0";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] Country = { getString(R.string.kuwait),
				getString(R.string.uae), getString(R.string.saudi),
				getString(R.string.global) };

		View header = getLayoutInflater().inflate(R.layout.country, null);

		ListView listView = getListView();
		// The header takes list position 0 and cannot be selected, so the four countries sit at
		// positions 1 to 4, each one more than its array index.
		listView.addHeaderView(header, null, false);

		listView.setTextFilterEnabled(true);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.country_list,
				Country));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer _position = position;
				// Every other row sends its position unchanged as the id, so Kuwait, UAE and Saudi
				// give 1, 2 and 3.
				if (_position == 4) { // if Global selected then use country id 2
					_position = 2;
				}

				CountryID = String.valueOf(_position);

				ProgressTask task = new ProgressTask();
				task.execute();
			}
		});
	}

	/**
	 * Sends DeviceID, DeviceType and CountryID as a SOAP 1.1 request with .NET-style encoding and
	 * parses the reply text as an integer. Any failure gives -1, which onPostExecute treats as a
	 * failed registration: a network error, a reply that is not a primitive, or text that is not a
	 * number.
	 */
	public Integer call(String DeviceType, String DeviceID, String CountryID) {
		Integer _result = 0;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("DeviceID", DeviceID);
			request.addProperty("DeviceType", DeviceType);
			request.addProperty("CountryID", CountryID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.call(SOAP_ACTION, envelope);
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			_result = Integer.valueOf(result.toString());

		} catch (Exception e) {
			Log.d("spc", String.valueOf(e.getMessage()));
			_result = -1; // Connection Error or DB Error
		}
		return _result;
	}

	/**
	 * Uses a fixed text when the platform reports no device ID, so call() never sends null.
	 */
	public String getDeviceID(TelephonyManager phonyManager) {
		String id = phonyManager.getDeviceId();
		if (id == null) {
			id = "not available";
		}
		Log.d("spc", "device id : " + id);
		return id;
	}

	private class ProgressTask extends AsyncTask<Void, Void, Integer> {
		protected void onPreExecute() {
			mProgressHUD = ProgressHUD.show(CountryActivity.this,
					getString(R.string.please_wait), true);
		}

		/**
		 * Runs on a background thread, which keeps the network call in call() off the UI thread.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			TelephonyManager phonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			Integer result = call("Android", getDeviceID(phonyManager),
					CountryID);
			return result;
		}

		protected void onPostExecute(Integer result) {
			// finish() runs for both outcomes, so this screen also closes when the failure toast
			// is shown.
			finish();
			if (result < 0) {
				Toast.makeText(CountryActivity.this,
						getString(R.string.connection_failed),
						Toast.LENGTH_LONG).show();
			} else if (result >= 0) {
				SharedPreferences settings = getSharedPreferences("saraplaza",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// CountryID always holds digits here, because it starts as "0" and is only ever
				// set from an int, so the parse cannot fail.
				editor.putInt("CountryID", Integer.valueOf(CountryID));
				editor.commit();

				Intent myIntent = new Intent(CountryActivity.this,
						LoginActivity.class);
				startActivity(myIntent);
			}
			mProgressHUD.dismiss();
		}
	}
}
