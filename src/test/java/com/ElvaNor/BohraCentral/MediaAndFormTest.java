/*
 * Covers three screens: the video view in LiveVideoActivity, the web view in
 * LibraryAudioActivity_New2 with its share, full-screen video and back handling, and the counts
 * form in TabudaatActivity, which is backed by the BohraApp.app_prefs preferences. tap is called
 * with a control's visible text, and text reads a view's text by id. Each test creates its own
 * activity. The Tabudaat test writes its preferences before creating the activity, whose fields
 * then show those values.
 */
package com.ElvaNor.BohraCentral;

import static com.ElvaNor.BohraCentral.Taps.tap;
import static com.ElvaNor.BohraCentral.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaAndFormTest {

	@Test
	public void liveVideoPlaysTheStream() {
		LiveVideoActivity activity = Robolectric.setupActivity(LiveVideoActivity.class);
		VideoView video = (VideoView) activity.findViewById(R.id.vwLive);
		assertEquals("http://www.ustream.tv/embed/15134415?autoplay=true", shadowOf(video).getVideoPath());
		// START means playback was started on creation with no user action.
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void audioLibraryTogglesFullScreenAndBackLeavesItThenGoesBackThenCloses() {
		LibraryAudioActivity_New2 activity = Robolectric.setupActivity(LibraryAudioActivity_New2.class);
		VideoEnabledWebView web = (VideoEnabledWebView) activity.findViewById(R.id.wvMessage);
		assertEquals("http://audio.media.example/play.php", shadowOf(web).getLastLoadedUrl());
		// Share starts a chooser; the shared text sits on the intent wrapped in its EXTRA_INTENT,
		// not on the chooser itself.
		tap(activity, "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.ElvaNor.BohraCentral"));
		// A one-element array lets the anonymous callback record that it was called.
		final boolean[] hidden = { false };
		// Simulates the page entering full-screen video; the activity must set FLAG_FULLSCREEN on
		// its window in response.
		shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// Back works in three stages: first it leaves full screen and calls the custom view's
		// hidden callback without finishing, then it goes back in web history if there is any, and
		// only then does it finish.
		activity.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertFalse(activity.isFinishing());
		// setCanGoBack sets what the shadow web view reports, so each Back press below takes a
		// different branch.
		shadowOf(web).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		// A fresh activity checks the Back control, which finishes at once.
		LibraryAudioActivity_New2 again = Robolectric.setupActivity(LibraryAudioActivity_New2.class);
		tap(again, "Back");
		assertTrue(again.isFinishing());
	}

	@Test
	public void tabudaatShowsSavedCountsSavesTypedOnesAndSubmitsThem() {
		SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("BohraApp.app_prefs", Context.MODE_PRIVATE);
		// commit writes synchronously, so the values are in place before setupActivity creates the
		// screen.
		prefs.edit().putString("ITSID", "30401234").putString("Quran", "3").commit();
		TabudaatActivity activity = Robolectric.setupActivity(TabudaatActivity.class);
		assertEquals("30401234", text(activity, R.id.etEjamaatNo));
		assertEquals("3", text(activity, R.id.etQuran));
		// A count never saved shows as "0".
		assertEquals("0", text(activity, R.id.etYaseen));

		((EditText) activity.findViewById(R.id.etEjamaatNo)).setText("30409999");
		((EditText) activity.findViewById(R.id.etYaseen)).setText("7");
		// Save writes each field back under the key it was read from: ITSID for the number, and
		// the count's own name for the others.
		tap(activity, "Save");
		assertEquals("30409999", prefs.getString("ITSID", ""));
		assertEquals("7", prefs.getString("Yaseen", ""));

		((EditText) activity.findViewById(R.id.etUmra)).setText("2");
		// Submit saves first, as the Umra check shows, then starts a chooser whose text lists each
		// field as "Label : value" on its own line.
		tap(activity, "Submit");
		assertEquals("2", prefs.getString("Umra", ""));
		Intent submitted = (Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String details = submitted.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(details, details.contains("Ejamaat No : 30409999\n") && details.contains("Surah Yaseen : 7\n")
				&& details.contains("Umra : 2\n"));
	}
}
