/*
 * Runs two flows against org.tempuri.SignUpService: the country choice in CountryActivity and user
 * registration in RegisterActivity. The service is started per test on free ports and reached by
 * pointing the JVM's http and https proxy properties at it. makeKey builds one key pair per class
 * and a TLS context that both serves it and accepts it. startService installs that context as the
 * default HTTPS socket factory. stopService restores the system factory and clears the proxies, so
 * no setting carries over between tests. Results land in the saraplaza preferences.
 */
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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.SignUpService;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Registration against the sign-up service stand-in, reached as the JVM's HTTP and HTTPS proxy.
 * The JDK's own TLS serves the JDK's HttpURLConnection, as Android's serves Android's.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegistrationTest {
	/**
	 * Built once in makeKey and shared by the HTTPS listener and the client socket factory.
	 */
	static SSLContext tls;
	/**
	 * Kept from class load so stopService can restore the JVM-wide default.
	 */
	static final SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
	HttpServer service;
	ServerSocket secureService;

	/** A new self-signed key for service.example, made by the JDK's keytool, which this JVM trusts */
	@BeforeClass
	public static void makeKey() throws Exception {
		// createTempFile only reserves a unique name; deleting the file lets keytool create a new
		// keystore there rather than being handed an empty file.
		File file = File.createTempFile("service.example", ".p12");
		file.delete();
		// Runs keytool from the running JDK, with its output on the test console; waitFor blocks
		// until it exits. CN and SAN both name service.example, so hostname checks for that name
		// pass.
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-alias", "service.example",
				"-dname", "CN=service.example", "-ext", "SAN=dns:service.example", "-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", "changeit").inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(file), "changeit".toCharArray());
		file.delete();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same keystore feeds the trust managers, so the client accepts this self-signed
		// certificate.
		trustManagers.init(keys);
		tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
	}

	@Before
	public void startService() throws Exception {
		// Port 0 takes any free port, and the real port is read back for the proxy property.
		service = SignUpService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getAddress().getPort()));
		// The TLS listener gets its own free port and the context from makeKey.
		secureService = SignUpService.startTls(0, tls);
		// This setting is JVM-wide, which is why stopService restores systemTls.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(secureService.getLocalPort()));
		// The registration tasks run their background work at once, on this thread
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopService() throws Exception {
		service.stop(0);
		secureService.close();
		HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/**
	 * The preferences file for account and country state, separate from BohraApp.app_prefs.
	 */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("saraplaza", Context.MODE_PRIVATE);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Chooses the country at this list position and waits for the answer. */
	static CountryActivity chooseCountry(int position) {
		CountryActivity activity = Robolectric.setupActivity(CountryActivity.class);
		// A tap on a row starts device registration, and idling the main looper delivers the
		// result. The activity is expected to be finishing whether the call succeeded or not, as
		// the service-down test shows.
		shadowOf(activity.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return activity;
	}

	/** Taps Register and answers the toast it shows. */
	static String register(RegisterActivity activity) {
		// Validation and the service reply both report through a toast; idling delivers the result
		// before the latest toast is read.
		tap(activity, "Register");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void deviceRegistrationSavesTheChosenCountryAndOpensLogin() {
		// Position 2 saves CountryID 2 and opens LoginActivity.
		CountryActivity uae = chooseCountry(2);
		assertEquals(2, saved().getInt("CountryID", 0));
		assertEquals(LoginActivity.class.getName(), shadowOf(uae).getNextStartedActivity().getComponent().getClassName());

		// Cleared so the next check cannot pass on the value left by position 2.
		saved().edit().clear().commit();
		chooseCountry(4);
		assertEquals("Global registers as country 2", 2, saved().getInt("CountryID", 0));
	}

	@Test
	public void deviceRegistrationWithTheServiceDownSaysConnectionFailed() {
		// With the HTTP listener stopped, the call fails. The failure shows a toast, leaves
		// CountryID unsaved and starts no activity.
		service.stop(0);
		CountryActivity activity = chooseCountry(1);
		assertEquals("Connection failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(saved().contains("CountryID"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void userRegistrationChecksTheFormThenRegistersOnceOverTls() {
		// The form's password and personal data reach the service only over TLS
		service.stop(0);
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_email, "ali@example.org");
		type(login, R.id.login_itsno, "30401234");
		type(login, R.id.login_password, "secret");
		tap(login, "New here? Register");
		Intent opened = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
		// The intent LoginActivity sent is replayed, so RegisterActivity receives its extras.
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
		assertEquals("ali@example.org", text(activity, R.id.reg_email));
		assertEquals("30401234", text(activity, R.id.ejamaatno));
		assertEquals("secret", text(activity, R.id.confirm_password));

		// Checks run in a fixed order and stop at the first failure: name, e-mail format, password
		// match, then country. Each step fixes one and exposes the next.
		assertEquals("Please enter your name", register(activity));
		type(activity, R.id.reg_fullname, "Ali Husain");
		type(activity, R.id.reg_email, "ali.example.org");
		assertEquals("Please enter a valid e-mail", register(activity));
		type(activity, R.id.reg_email, "ali@example.org");
		type(activity, R.id.confirm_password, "other");
		assertEquals("The passwords do not match", register(activity));
		type(activity, R.id.confirm_password, "secret");
		assertEquals("Please select a country", register(activity));
		// No failed check finishes the activity.
		assertFalse(activity.isFinishing());

		type(activity, R.id.mobile, "0501234567");
		((Spinner) activity.findViewById(R.id.cmbRegistrationCountry)).setSelection(4);
		// Success saves the name, e-mail and mobile, sets LoggedIn to true and opens
		// LoginActivity.
		assertEquals("Thank you for registering", register(activity));
		assertEquals("Ali Husain", saved().getString("CustomerName", ""));
		assertEquals("ali@example.org", saved().getString("Email", ""));
		assertEquals("0501234567", saved().getString("Mobile", ""));
		assertTrue(saved().getBoolean("LoggedIn", false));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A second activity from the same intent sends the same e-mail again, and the refusal
		// comes back as a toast.
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
		type(again, R.id.reg_fullname, "Ali Husain");
		((Spinner) again.findViewById(R.id.cmbRegistrationCountry)).setSelection(1);
		assertEquals("This e-mail is already registered", register(again));
	}
}
