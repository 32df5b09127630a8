/*
 * Receives the QQ sign-in SDK callbacks for a ThirdPartActivity. A completed answer is read as
 * JSON and passed to loginThirdParty with the activity's loginType, while an error or a cancel
 * finishes with no user.
 */
package com.branelia.thirdpart;

import com.cyrerex.lib.utils.GyLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * A QQ answer carrying access_token and openid goes on to the bind; anything else ends the activity
 * with RESULT_CANCELED.
 */
class QqLoginListener implements IUiListener {
	final ThirdPartActivity activity;
	
	QqLoginListener(ThirdPartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(Object response) {
		try {
			// A response that is not a JSONObject throws ClassCastException, which is handled
			// below.
			JSONObject json = (JSONObject) response;
			// getString throws when a key is missing, which ends in finishWithUser(null).
			// expires_in is optional, since optString gives "" when it is absent.
			String token = json.getString("access_token");
			String openId = json.getString("openid");
			String expiresIn = json.optString("expires_in");
			GyLog.d("doQQAuth openid=" + openId);
			activity.loginThirdParty(activity.loginType, token, openId, expiresIn);
		} catch (Exception e) {
			e.printStackTrace();
			activity.finishWithUser(null);
		}
	}
	
	@Override
	public void onError(UiError error) {
		activity.finishWithUser(null);
	}
	
	@Override
	public void onCancel() {
		activity.finishWithUser(null);
	}
}
