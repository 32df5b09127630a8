package com.cyrerex.lib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics calls. No analytics service is linked: each call is only recorded in
 * memory (the last MAX_CALLS of them), where getCalls() reads them back.
 */
public class GyAnalyseProxy {
	private static final int MAX_CALLS = 200;

	private static final List<Call> calls = new ArrayList<Call>();

	/**
	 * One recorded call: kind is the method name ("onEvent", "onPageStart", ...), name the event
	 * or page name, value the event label (may be null), params the event's key-values (may be
	 * null).
	 */
	public static class Call {
		public final String kind;
		public final String name;
		public final String value;
		public final Map<String, String> params;

		Call(String kind, String name, String value, Map<String, String> params) {
			this.kind = kind;
			this.name = name;
			this.value = value;
			this.params = params;
		}

		@Override
		public String toString() {
			return kind + ":" + name + (value != null ? ":" + value : "") + (params != null ? ":" + params : "");
		}
	}

	private static void record(String kind, String name, String value, Map<String, String> params) {
		synchronized (calls) {
			if(calls.size() >= MAX_CALLS) {
				calls.remove(0);
			}
			calls.add(new Call(kind, name, value, params == null ? null
					: Collections.unmodifiableMap(new HashMap<String, String>(params))));
		}
		GyLog.d("GyAnalyseProxy", kind, name, value != null ? value : "", params != null ? params.toString() : "");
	}

	/**
	 * The recorded calls, oldest first.
	 */
	public static List<Call> getCalls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	public static void initInLaunchActivity(Activity activity) {
		record("initInLaunchActivity", activity.getClass().getSimpleName(), null, null);
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent", eventId, null, null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent", eventId, label, null);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		record("onEvent", eventId, null, params);
	}

	public static void onPageStart(Context context, String pageName) {
		record("onPageStart", pageName, null, null);
	}

	public static void onPageEnd(Context context, String pageName) {
		record("onPageEnd", pageName, null, null);
	}
}
