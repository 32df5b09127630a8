package com.cyrerex.lib.http;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Sends the app's requests with loopj's AsyncHttpClient; each reply goes through a
 * GyJsonHttpResponseHandler to its callback on the calling thread.
 */
public class HttpProxy {
	private static final int TIMEOUT = 20 * 1000;
	private static AsyncHttpClient client;
	private static long requestId = 0;

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(TIMEOUT);
		}
		return client;
	}

	public static void post(String url, HttpRequestParams params, HttpCallback callback,
			GyJsonHttpResponseHandler.GyRequestParams cacheParams) {
		getClient().post(url, params, new GyJsonHttpResponseHandler(callback, cacheParams, requestId++));
	}

	public static void get(String url, HttpRequestParams params, HttpCallback callback,
			GyJsonHttpResponseHandler.GyRequestParams cacheParams) {
		getClient().get(url, params, new GyJsonHttpResponseHandler(callback, cacheParams, requestId++));
	}
}
