/*
 * Registers a new user by sending an AddUser SOAP request. The form is prefilled from intent
 * extras and checked step by step when the register button is pressed, and only then does
 * ProgressTask start. ProgressTask reads the form fields on its background thread and passes them
 * to call, which turns the service reply into an integer code. onPostExecute maps that code to a
 * toast. A positive code also stores the name, email and mobile in private preferences and opens
 * the login screen, and the activity finishes itself whatever the code.
 */
package com.ElvaNor.BohraCentral;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RegisterActivity extends Activity {

	/**
	 * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, so a change to the method or namespace
	 * must be made to both.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://service.example/bohra.asmx";
	private static final String METHOD_NAME = "AddUser";
	private static final String SOAP_ACTION = "http://tempuri.org/AddUser";

	/**
	 * etFullName is looked up only in the register click handler, so ProgressTask must not run
	 * before that handler has assigned it.
	 */
	EditText etMobile, etFullName, etEmail, etEjamaatNo, etPassword, etConfirmPassword;
	Spinner cmbCountry;
	private ProgressHUD mProgressHUD;
	/**
	 * deviceId takes the DEVICEID extra and becomes null when that extra is absent. It is sent as
	 * DeviceID in call.
	 */
	String deviceId = "", deviceType = "";
	private SpinAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		etMobile = (EditText) findViewById(R.id.mobile);
		etEmail = (EditText) findViewById(R.id.reg_email);
		etEjamaatNo = (EditText) findViewById(R.id.ejamaatno);
		etPassword = (EditText) findViewById(R.id.reg_password);
		etConfirmPassword = (EditText) findViewById(R.id.confirm_password);
		TextView loginScreen = (TextView) findViewById(R.id.link_to_login);

		// Each absent extra yields null. The empty catch lets the screen open even if filling the
		// fields throws.
		try {
			etEmail.setText(getIntent().getStringExtra("EMAIL"));
			etEjamaatNo.setText(getIntent().getStringExtra("ITSNO"));
			etPassword.setText(getIntent().getStringExtra("PASSWORD"));
			etConfirmPassword.setText(getIntent().getStringExtra("PASSWORD"));

			deviceId = getIntent().getStringExtra("DEVICEID");
		} catch (Exception e) {
		}

		// Entry 0 is a prompt rather than a country, and the click handler rejects it. For the
		// other entries the ID equals the position, so position 2 sends Country "2".
		CountryData[] country = new CountryData[5];
		country[0] = new CountryData();
		country[0].setCountryID(0);
		country[0].setCountryName(getString(R.string.select_country));
		country[1] = new CountryData();
		country[1].setCountryID(1);
		country[1].setCountryName(getString(R.string.india));
		country[2] = new CountryData();
		country[2].setCountryID(2);
		country[2].setCountryName(getString(R.string.saudi));
		country[3] = new CountryData();
		country[3].setCountryID(3);
		country[3].setCountryName(getString(R.string.kuwait));
		country[4] = new CountryData();
		country[4].setCountryID(4);
		country[4].setCountryName(getString(R.string.uae));

		adapter = new SpinAdapter(this, android.R.layout.simple_spinner_item, country);
		cmbCountry = (Spinner) findViewById(R.id.cmbRegistrationCountry);
		cmbCountry.setAdapter(adapter);

		// Listening to Login Screen link
		loginScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing registration screen
				finish();
			}
		});

		Button btnLogin = (Button) findViewById(R.id.btnRegister);
		// Built once and shown only when there is no connected network. Its OK button closes the
		// screen instead of offering a retry.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.internet_fail)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Checks run in order and stop at the first failure with a toast: name, email
					// present, email contains '@', password, confirm field, passwords match,
					// country chosen. For example "a@b" passes the email checks, since only the
					// '@' is tested.
					if (!isNetworkAvailable()) {
						AlertDialog alert = builder.create();
						alert.show();
					} else {
						etMobile = (EditText) findViewById(R.id.mobile);
						etFullName = (EditText) findViewById(R.id.reg_fullname);
						if (etFullName.getText().toString().trim().equals("")) {
							Toast.makeText(RegisterActivity.this, getString(R.string.please_enter_name), Toast.LENGTH_LONG).show();
						} else if (etEmail.getText().toString().trim().equals("")) {
							Toast.makeText(RegisterActivity.this, getString(R.string.please_enter_email), Toast.LENGTH_LONG).show();
						} else if (etEmail.getText().toString().contains("@") == false) {
							Toast.makeText(RegisterActivity.this, getString(R.string.please_enter_valid_email), Toast.LENGTH_LONG).show();
						} else {
							etPassword = (EditText) findViewById(R.id.reg_password);
							if (etPassword.getText().toString().trim().equals("")) {
								Toast.makeText(RegisterActivity.this, getString(R.string.please_enter_passord), Toast.LENGTH_LONG).show();
							} else {
								EditText ConfirmPassword = (EditText) findViewById(R.id.confirm_password);
								if (ConfirmPassword.getText().toString().trim().equals("")) {
									Toast.makeText(RegisterActivity.this, getString(R.string.confirm_password), Toast.LENGTH_LONG).show();
								} else if (!etPassword.getText().toString().equals(ConfirmPassword.getText().toString())) {
									Toast.makeText(RegisterActivity.this, getString(R.string.confirm_password_error), Toast.LENGTH_LONG).show();
								} else if (cmbCountry.getSelectedItemPosition() == 0) {
									Toast.makeText(RegisterActivity.this, getString(R.string.please_select_valid_country), Toast.LENGTH_LONG).show();
									return;
								} else {
									// A new task is created on each press, since an AsyncTask
									// instance can be executed only once.
									ProgressTask task = new ProgressTask();
									task.execute();
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception thrown during validation or task start is shown as a toast
					// with its message.
					Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Reports only whether an active network is connected, not whether the service itself answers.
	 * Reading the active network needs the network-state permission.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Offers a plain-text share of the app's store link, built from the package name. Any failure
	 * to start the chooser is swallowed.
	 */
	public void btnShareClick(View v) {
		try {

			// Create the new Intent using the 'Send' action.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			// Set the MIME type
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Bohra Central");
			String sAux = "\nCheck out Bohra Central\n\n";
			sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
			i.putExtra(Intent.EXTRA_TEXT, sAux);
			// Create the intent to show the chooser

			startActivity(Intent.createChooser(i, "Share with"));
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the service's integer reply, or -1 when any step throws, such as a network error, a
	 * SOAP fault or a reply that is not a number.
	 */
	public Integer call(String name, String email, String ejamaatno, String Password, String _mobile, String deviceType, String CountryID) {
		Integer _result = 0;
		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("Email", email);
			request.addProperty("EjamaatNo", ejamaatno);
			request.addProperty("FullName", name);
			request.addProperty("Mobile", _mobile);
			request.addProperty("Password", Password);
			request.addProperty("Country", CountryID);
			request.addProperty("DeviceType", "Android");
			request.addProperty("DeviceID", deviceId);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Set for an ASP.NET style service, so the parameters are encoded the way such a
			// service binds them by name.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			// this is the actual part that will call the webservice
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// A complex reply makes this cast throw, and non-numeric text makes valueOf throw, and
			// both give -1. A reply of "17" gives 17.
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			_result = Integer.valueOf(result.toString());
		} catch (Exception e) {
			Log.d("spc", String.valueOf(e.getMessage()));
			_result = -1;
		}
		return _result;

	}

	/**
	 * Runs call off the UI thread while a progress HUD is shown. The HUD is created in
	 * onPreExecute and dismissed in onPostExecute, both of which run on the UI thread.
	 */
	private class ProgressTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			mProgressHUD = ProgressHUD.show(RegisterActivity.this, getString(R.string.please_wait), true);
		}

		/**
		 * Reads the EditText values from the background thread. The country sent is the ID of the
		 * adapter item at the selected position, as a string.
		 */
		protected Integer doInBackground(final Void... args) {
			Integer result = call(etFullName.getText().toString(), etEmail.getText().toString(), etEjamaatNo.getText().toString(), etPassword.getText()
					.toString(), etMobile.getText().toString().trim(), "Android", String.valueOf(adapter.getItem(cmbCountry.getSelectedItemPosition())
					.getCountryID()));

			return result;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			// The screen is finished for every result, including -1 and 0, so a failed or
			// duplicate registration also closes the form.
			finish();
			// A negative code is a transport or parsing failure from call, zero is shown as
			// already registered, and a positive code is shown as success.
			if (result < 0) {
				Toast.makeText(RegisterActivity.this, getString(R.string.connection_failed), Toast.LENGTH_LONG).show();
			} else if (result == 0) {
				Toast.makeText(RegisterActivity.this, getString(R.string.user_alreadyregistered), Toast.LENGTH_LONG).show();
			} else if (result > 0) {
				Toast.makeText(RegisterActivity.this, getString(R.string.thank_for_registration), Toast.LENGTH_LONG).show();
				// On success the profile is stored and LoggedIn is set to true before the login
				// screen opens. commit writes synchronously.
				SharedPreferences settings = getSharedPreferences("saraplaza", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("CustomerName", etFullName.getText().toString());
				editor.putString("Email", etEmail.getText().toString());
				editor.putString("Mobile", etMobile.getText().toString());
				editor.putBoolean("LoggedIn", true);
				editor.commit();
				Intent myIntent = new Intent(RegisterActivity.this, LoginActivity.class);
				startActivity(myIntent);
			}
			mProgressHUD.dismiss();
		}
	}

	/**
	 * Returns the first account name that matches the platform email pattern, or an empty string
	 * if none matches or the lookup throws.
	 */
	public String getDeviceEmail() {
		String possibleEmail = "";

		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					possibleEmail = account.name;
					break;
				}
			}
			return possibleEmail;
		} catch (Exception e) {
		}
		return possibleEmail;
	}

	/**
	 * Returns the Settings.Secure ANDROID_ID value, or an empty string if the lookup throws.
	 */
	public String getDeviceName() {
		String deviceName = "";

		try {
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			deviceName = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return deviceName;
	}
}
