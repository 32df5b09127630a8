/*
 * Chrome client that copies page load progress, from 0 to 100, onto the web page activity's
 * progress bar; titles go to the default handler unchanged.
 */
package com.branelia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
	final WebPageActivityV activity;
	WebPageChromeClient(WebPageActivityV activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
