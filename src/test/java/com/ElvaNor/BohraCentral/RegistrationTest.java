package com.ElvaNor.BohraCentral;

import static com.ElvaNor.BohraCentral.Taps.tap;
import static com.ElvaNor.BohraCentral.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.SignUpService;

/** Registration against the sign-up service stand-in, reached as the JVM's HTTP proxy */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	HttpServer service;

	@Before
	public void startService() throws Exception {
		service = SignUpService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
		// The registration tasks run their background work at once, on this thread
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopService() {
		service.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("saraplaza", Context.MODE_PRIVATE);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Chooses the country at this list position and waits for the answer. */
	static CountryActivity chooseCountry(int position) {
		CountryActivity activity = Robolectric.setupActivity(CountryActivity.class);
		shadowOf(activity.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return activity;
	}

	/** Taps Register and answers the toast it shows. */
	static String register(RegisterActivity activity) {
		tap(activity, "Register");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void deviceRegistrationSavesTheChosenCountryAndOpensLogin() {
		CountryActivity uae = chooseCountry(2);
		assertEquals(2, saved().getInt("CountryID", 0));
		assertEquals(LoginActivity.class.getName(), shadowOf(uae).getNextStartedActivity().getComponent().getClassName());

		saved().edit().clear().commit();
		chooseCountry(4);
		assertEquals("Global registers as country 2", 2, saved().getInt("CountryID", 0));
	}

	@Test
	public void deviceRegistrationWithTheServiceDownSaysConnectionFailed() {
		service.stop(0);
		CountryActivity activity = chooseCountry(1);
		assertEquals("Connection failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(saved().contains("CountryID"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void userRegistrationChecksTheFormThenRegistersOnce() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_email, "ali@example.org");
		type(login, R.id.login_itsno, "30401234");
		type(login, R.id.login_password, "secret");
		tap(login, "New here? Register");
		Intent opened = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
		assertEquals("ali@example.org", text(activity, R.id.reg_email));
		assertEquals("30401234", text(activity, R.id.ejamaatno));
		assertEquals("secret", text(activity, R.id.confirm_password));

		assertEquals("Please enter your name", register(activity));
		type(activity, R.id.reg_fullname, "Ali Husain");
		type(activity, R.id.reg_email, "ali.example.org");
		assertEquals("Please enter a valid e-mail", register(activity));
		type(activity, R.id.reg_email, "ali@example.org");
		type(activity, R.id.confirm_password, "other");
		assertEquals("The passwords do not match", register(activity));
		type(activity, R.id.confirm_password, "secret");
		assertEquals("Please select a country", register(activity));
		assertFalse(activity.isFinishing());

		type(activity, R.id.mobile, "0501234567");
		((Spinner) activity.findViewById(R.id.cmbRegistrationCountry)).setSelection(4);
		assertEquals("Thank you for registering", register(activity));
		assertEquals("Ali Husain", saved().getString("CustomerName", ""));
		assertEquals("ali@example.org", saved().getString("Email", ""));
		assertEquals("0501234567", saved().getString("Mobile", ""));
		assertTrue(saved().getBoolean("LoggedIn", false));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
		type(again, R.id.reg_fullname, "Ali Husain");
		((Spinner) again.findViewById(R.id.cmbRegistrationCountry)).setSelection(1);
		assertEquals("This e-mail is already registered", register(again));
	}
}
