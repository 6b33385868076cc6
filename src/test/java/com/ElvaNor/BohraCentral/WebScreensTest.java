/*
 * Robolectric tests that drive the app's web screens without a network or a real WebView. Each
 * test sets up an activity, then reads what its WebView loaded last through the Robolectric
 * shadow, and calls the WebViewClient or the views directly to cause navigation, load errors,
 * shares and back presses. The static helpers below are shared by every test. Helper.changeCityURL
 * is static and outlives each activity, so it is cleared before each SalaatActivity launch.
 */
package com.ElvaNor.BohraCentral;

import static com.ElvaNor.BohraCentral.Taps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	static final String OFFLINE = "file:///android_asset/offline.html";

	static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.wvMessage);
	}

	static String loaded(Activity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	static String asset(Activity activity, String name) throws Exception {
		InputStream in = activity.getAssets().open(name);
		// The \A delimiter matches only at the start of input, so next() returns the whole asset
		// as one token; an empty asset makes next() throw NoSuchElementException.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** The intent shared through the chooser the activity started last */
	static Intent shared(Activity activity) {
		// getNextStartedActivity removes the oldest started intent from the shadow's queue, so
		// each call to shared consumes one chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void salaatTimingsRemembersTheChosenCityForTheNextLaunchAndFallsBackOffline() throws Exception {
		Helper.changeCityURL = "";
		SalaatActivity activity = Robolectric.setupActivity(SalaatActivity.class);
		assertEquals("http://www.aajnodin.com/zeh_changecity1.php?setcity=1", loaded(activity));
		String city = "http://www.aajnodin.com/zeh_changecity1.php?reload=1&setcity=7";
		// Calls the client as the WebView would on a tapped link; the client is expected to load
		// the city URL itself, which the next assertion checks.
		shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), city);
		assertEquals(city, loaded(activity));

		Helper.changeCityURL = "";
		// A second launch with the static field cleared again still loads the chosen city, so the
		// choice must outlast the first activity.
		SalaatActivity again = Robolectric.setupActivity(SalaatActivity.class);
		assertEquals(city, loaded(again));
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the client answers it by loading the bundled
		// offline page.
		shadowOf(web(again)).getWebViewClient().onReceivedError(web(again), -2, "offline", city);
		assertEquals(OFFLINE, loaded(again));
		assertTrue(asset(again, "offline.html").contains("could not be loaded"));
	}

	@Test
	public void miqaatsOpensItsPageAndSharesTheAppsLink() {
		MiqaatsActivity activity = Robolectric.setupActivity(MiqaatsActivity.class);
		assertEquals("http://www.aajnodin.com/zeh_miqaatsformonth.php", loaded(activity));
		tap(activity, "Share");
		assertTrue(shared(activity).getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.ElvaNor.BohraCentral"));
	}

	@Test
	public void aTappedLinkOpensInTheBrowserWhereBackGoesBackThenCloses() {
		LinksActivity links = Robolectric.setupActivity(LinksActivity.class);
		ListView list = (ListView) links.findViewById(R.id.lvLinks);
		// Three links, and position 1 is the second entry.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Al Jamea tus Saifiyah", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(links).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("https://www.jameasaifiyah.edu", opened.getStringExtra("URL"));
		assertEquals("Al Jamea tus Saifiyah", opened.getStringExtra("Name"));

		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
		assertEquals("https://www.jameasaifiyah.edu", loaded(browser));
		// The shadow reports only the history state it is told, so each back press is set up
		// beforehand.
		shadowOf(web(browser)).setCanGoBack(true);
		// With history, back calls goBack once and keeps the activity; without history, the same
		// key finishes it.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web(browser)).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		shadowOf(web(browser)).setCanGoBack(false);
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void miladCounterShowsTheBundledPage() throws Exception {
		CounterActivity activity = Robolectric.setupActivity(CounterActivity.class);
		assertEquals("file:///android_asset/www/milad_counter.html", loaded(activity));
		String page = asset(activity, "www/milad_counter.html");
		assertTrue(page.contains(">+1</button>") && page.contains(">Reset</button>") && page.contains("id=\"count\""));
		// The bundled counter page must not use localStorage.
		assertFalse(page.contains("localStorage"));
	}

	@Test
	public void stWebViewClientSendsEachKindOfLinkWhereItBelongs() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WebView view = new WebView(activity);
		// A plain Activity is enough here, because the client only needs a context to start
		// intents.
		STWebViewClient client = new STWebViewClient(activity, null);

		assertTrue(client.shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=other"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// A store link for any app id opens as an http VIEW intent for this app's own store page.
		assertEquals("http://play.google.com/store/apps/details?id=com.ElvaNor.BohraCentral", store.getDataString());

		client.shouldOverrideUrlLoading(view, "http://example.org/times.pdf");
		// PDF links load inside the same WebView through the Google Docs viewer.
		assertEquals("https://docs.google.com/viewer?url=http://example.org/times.pdf", shadowOf(view).getLastLoadedUrl());

		// The sendmail:: form splits on ~~ into address, subject and body. In the body %20 becomes
		// a space and <br> becomes a newline, so "Fajr%205:32<br>Asr" ends the text as "\nFajr
		// 5:32\nAsr". The view is also reloaded once.
		client.shouldOverrideUrlLoading(view, "sendmail::info@example.org~~Results~~Fajr%205:32<br>Asr");
		Intent mail = shared(activity);
		assertArrayEquals(new String[] { "info@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Results", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nFajr 5:32\nAsr"));
		assertEquals(1, shadowOf(view).getReloadInvocations());

		// The subject and body query parameters of a mailto link go into the shared intent's
		// extras.
		client.shouldOverrideUrlLoading(view, "mailto:info@example.org?subject=Salaam&body=Times");
		Intent mailTo = shared(activity);
		assertEquals("Salaam", mailTo.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Times", mailTo.getStringExtra(Intent.EXTRA_TEXT));

		// Any other link loads in place, and a failed load falls back to the offline asset.
		client.shouldOverrideUrlLoading(view, "http://example.org/page");
		assertEquals("http://example.org/page", shadowOf(view).getLastLoadedUrl());
		client.onReceivedError(view, -2, "offline", "http://example.org/page");
		assertEquals(OFFLINE, shadowOf(view).getLastLoadedUrl());
	}
}
