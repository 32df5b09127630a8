// Stand-in for the Sina Weibo SDK, under the obfuscated names the app calls: com.sina.weibo.sdk.a.b is
// the app's auth info (app key, redirect url, scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	public final Context context;
	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
