// Stand-in for the Sina Weibo SDK, obfuscated names as the app calls them: com.sina.weibo.sdk.a.a_2 is
// the access token: a(Bundle) parses it, a() = valid, b() = uid, c() = token.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	public static a_2 a(Bundle values) {
		a_2 t = new a_2();
		if (values != null) {
			t.uid = values.getString("uid", "");
			t.token = values.getString("access_token", "");
			String expiresIn = values.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
				t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
			}
		}
		return t;
	}

	public boolean a() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}
}
