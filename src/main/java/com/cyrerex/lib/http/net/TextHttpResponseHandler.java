package com.cyrerex.lib.http.net;

/**
 * loopj's text response handler (android-async-http 1.4.6) under the library's own name.
 * Subclasses implement onSuccess(int, Header[], String) and onFailure(int, Header[], String,
 * Throwable).
 */
public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

	public TextHttpResponseHandler() {
		super();
	}
}
