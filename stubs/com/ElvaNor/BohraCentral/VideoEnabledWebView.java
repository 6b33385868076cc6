/*
 * Stand-in for the outside VideoEnabledWebView (no registry serves it): a WebView that the
 * miqaats layout inflates, so that VideoEnabledWebChromeClient can show its videos full screen.
 */
package com.ElvaNor.BohraCentral;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
