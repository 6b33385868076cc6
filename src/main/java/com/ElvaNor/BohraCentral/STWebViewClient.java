/*
 * Steers navigation inside a WebView for an activity. Store links open the app's own store page,
 * and links containing .pdf are wrapped in an online document viewer URL. Custom "sendmail" links
 * and mailto links become plain-text share intents, and every other URL loads in the same view.
 * After each finished page it syncs cookies and closes the supplied progress dialog, and on a load
 * error it shows a bundled offline page.
 */
package com.ElvaNor.BohraCentral;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class STWebViewClient extends WebViewClient {
	Activity mContext;
	ProgressDialog mprogressBar;

	/**
	 * progressBar may be null, because onPageFinished checks for null before dismissing it.
	 */
	public STWebViewClient(Activity context, ProgressDialog progressBar) {
		mContext = context;
		mprogressBar = progressBar;
	}

	/** Sends store links, "sendmail" and mailto links to other apps; loads everything else in the view. */
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		// Any play.google.com link opens this app's own store page, whatever app the link named.
		if (url.contains("play.google.com")) {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
		} else {
			// A wrapped .pdf link still goes through the sendmail and mailto tests below, so it
			// normally ends up loading in the view.
			if (url.contains(".pdf")) {
				String googleDocsUrl = "https://docs.google.com/viewer?url=";
				url = googleDocsUrl + url;

			}
			if (url.startsWith("sendmail")) {

				String[] tmp = url.replace("%20", " ").replace("<br>", "\n").split("::")[1].split("~~");
				// Create the new Intent using the 'Send' action.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				// Set the MIME type
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { tmp[0] });
				i.putExtra(Intent.EXTRA_SUBJECT, tmp[1]);
				String sAux = "\nResults from " + mContext.getResources().getString(R.string.app_name) + "\n\n";
				sAux = sAux + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + " \n";
				sAux = sAux + "\n" + tmp[2];
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				// Create the intent to show the chooser

				mContext.startActivity(Intent.createChooser(i, "Share OilField Results with"));
				// The current page is reloaded after the link is handed to the chooser.
				view.reload();
			} else if (url.startsWith("mailto")) {
				MailTo mt = MailTo.parse(url);

				Toast.makeText(mContext.getBaseContext(), "subject : " + mt.getSubject(), Toast.LENGTH_LONG).show();
				Toast.makeText(mContext.getBaseContext(), "body : " + mt.getBody(), Toast.LENGTH_LONG).show();

				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				// Set the MIME type
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { mt.getTo() });
				i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				String sAux = mt.getBody();
				i.putExtra(Intent.EXTRA_TEXT, sAux);

				mContext.startActivity(Intent.createChooser(i, "Share OilField Results with"));
				view.reload();

			} else {
				view.loadUrl(url);
			}
		}

		// Returning true stops the WebView from following the link itself, since each branch
		// either loads the URL explicitly or hands it off.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("", "Finished loading URL: " + url);
		CookieSyncManager.getInstance().sync();

		if (mprogressBar != null && mprogressBar.isShowing()) {

			mprogressBar.dismiss();

		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.e("", "Error: " + description);
		// Any load error replaces the failing page with the bundled offline page.
		view.loadUrl("file:///android_asset/offline.html");
	}

}
