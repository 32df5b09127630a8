// Stand-in for the QQ Connect SDK (com.tencent.tauth). There is no QQ app: login() answers on the
// main looper. It reports "cancelled" unless the settings (system properties) "qq.openid" and
// "qq.access_token" give the account; then it reports {openid, access_token, expires_in} as QQ does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openId = System.getProperty("qq.openid");
		final String token = System.getProperty("qq.access_token");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null || openId.length() == 0 || token == null || token.length() == 0) {
					listener.onCancel();
					return;
				}
				try {
					JSONObject json = new JSONObject();
					json.put("ret", 0);
					json.put("openid", openId);
					json.put("access_token", token);
					json.put("expires_in", System.getProperty("qq.expires_in", "7776000"));
					listener.onComplete(json);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
				}
			}
		});
		return 0;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
