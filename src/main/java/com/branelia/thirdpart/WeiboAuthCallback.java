/*
 * Passes a Weibo authorization outcome on to ThirdPartActivity; two of the three callbacks simply
 * end it with no user.
 */
package com.branelia.thirdpart;

import android.os.Bundle;

import com.cyrerex.lib.utils.GyLog;

class WeiboAuthCallback implements com.sina.weibo.sdk.a.d {
	final ThirdPartActivity activity;
	
	WeiboAuthCallback(ThirdPartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		activity.finishWithUser(null);
	}

	@Override
	public void a(Bundle values) {
		com.sina.weibo.sdk.a.a_2 token = com.sina.weibo.sdk.a.a_2.a(values);
		// Only when this check on the parsed values passes do c() and b() go on as access token
		// and open id; otherwise the activity ends canceled.
		if (token.a()) {
			GyLog.d("doQQAuth onComplete result");
			final String accessToken = token.c();
			final String openId = token.b();
			GyLog.d("doWeiboAuth openid=" + openId);
			activity.loginThirdParty(activity.loginType, accessToken, openId, null);
		}else {
			activity.finishWithUser(null);
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		activity.finishWithUser(null);
	}
	
}
