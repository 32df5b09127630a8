package com.cyrerex.lib.http;

/**
 * Receives a request's result on the UI thread.
 */
public interface UICallback<T> {
	void callback(T result);
}
