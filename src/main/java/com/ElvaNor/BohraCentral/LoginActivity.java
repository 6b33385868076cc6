/*
 * Binds three text fields in onCreate, and on the register tap passes their text, plus the
 * device's Settings.Secure ANDROID_ID, to RegisterActivity as extras. onCreate must run first
 * because the click handler reads those fields.
 */
package com.ElvaNor.BohraCentral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

/**
 * The screen registration leads to. Its register link opens RegisterActivity with what was typed
 * here.
 */
public class LoginActivity extends Activity {

	EditText etEmail, etITSNo, etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		etEmail = (EditText) findViewById(R.id.login_email);
		etITSNo = (EditText) findViewById(R.id.login_itsno);
		etPassword = (EditText) findViewById(R.id.login_password);
	}

	/**
	 * RegisterActivity prefills its form from these extras, as RegistrationTest checks, so their
	 * keys must match what it reads.
	 */
	public void btnRegisterClick(View v) {
		Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
		i.putExtra("EMAIL", etEmail.getText().toString());
		i.putExtra("ITSNO", etITSNo.getText().toString());
		i.putExtra("PASSWORD", etPassword.getText().toString());
		i.putExtra("DEVICEID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		startActivity(i);
	}
}
