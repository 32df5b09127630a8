package com.cyrerex.lib.http.net;

/**
 * loopj's request params (android-async-http 1.4.6) under the library's own name.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}
}
