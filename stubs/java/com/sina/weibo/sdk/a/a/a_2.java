// Stand-in for the Sina Weibo SDK, obfuscated names as the app calls them: com.sina.weibo.sdk.a.a.a_2
// is the SSO handler. There is no Weibo app: a(d) answers on the main looper, "cancelled" unless the
// settings (system properties) "weibo.uid" and "weibo.access_token" give the account.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

public class a_2 {
	private final Activity activity;
	private final b authInfo;

	public a_2(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void a(final d listener) {
		final String uid = System.getProperty("weibo.uid");
		final String token = System.getProperty("weibo.access_token");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null || uid.length() == 0 || token == null || token.length() == 0) {
					listener.a();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", token);
				values.putString("expires_in", System.getProperty("weibo.expires_in", "157679999"));
				listener.a(values);
			}
		});
	}

	public void a(int requestCode, int resultCode, Intent data) {
		// The stand-in answers in a(d) directly; no activity result belongs to it.
	}
}
