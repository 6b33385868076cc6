/*
 * Stand-in for the outside VideoEnabledWebChromeClient (no registry serves it): tells its callback
 * when a page's video enters or leaves full screen, and leaves full screen on back.
 */
package com.ElvaNor.BohraCentral;

import android.view.View;
import android.webkit.WebChromeClient;

public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private ToggledFullscreenCallback toggledFullscreenCallback;
	private CustomViewCallback videoViewCallback;
	private boolean isVideoFullscreen = false;

	public VideoEnabledWebChromeClient() {
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		videoViewCallback = callback;
		isVideoFullscreen = true;
		toggledFullscreenCallback.toggledFullscreen(true);
	}

	@Override
	public void onHideCustomView() {
		if (isVideoFullscreen) {
			isVideoFullscreen = false;
			videoViewCallback.onCustomViewHidden();
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	/** Leaves full screen and answers true when in it; else answers false. */
	public boolean onBackPressed() {
		if (isVideoFullscreen) {
			onHideCustomView();
			return true;
		}
		return false;
	}
}
