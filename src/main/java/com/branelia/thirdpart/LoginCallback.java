/*
 * Turns the reply to a bind-login request into ThirdPartActivity's result. Both callbacks hide the
 * spinner first; a successful reply ends the activity with RESULT_OK, and anything else goes
 * through finishWithUser(null).
 */
package com.branelia.thirdpart;

import android.app.Activity;
import android.content.Intent;

import com.branelia.network.response.HDLoginResponse;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.http.HttpCallback;

class LoginCallback extends HttpCallback<HDLoginResponse> {
	final ThirdPartActivity activity;
	final int type;
	final String openId;
	
	LoginCallback(ThirdPartActivity activity, int type, String openId) {
		this.activity = activity;
		this.type = type;
		this.openId = openId;
	}
	
	public void onLoginSuccess(HDLoginResponse resObj) {
		activity.showLoading(false);
		// When isSuccess is false, the spinner is hidden and the activity finishes with no user.
		if(resObj.isSuccess()) {
			String tp = "";
			if(type == 2)
				tp = "qq";
			else if(type == 3)
				tp = "wct";
			else if(type == 4)
				tp = "swb";
			// For type 2 and open id "abc" this yields "type=qq$acnt=abc"; an unmapped type leaves
			// the part after "type=" empty.
			final String actionParam = "type=" + tp + "$acnt=" + openId;
			StatReporter.getInstance().reportAction(activity, StatParams.actionParam72, actionParam);
			Intent data = new Intent();
			// Unlike finishWithUser, this hands the user back to the caller under the key "extra0"
			// and does not set it as the current user here.
			data.putExtra("extra0", resObj.user);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			activity.finishWithUser(null);
		}
	}

	public void onLoginFailed(HDLoginResponse errObj, Throwable error) {
		activity.showLoading(false);
		activity.finishWithUser(null);
	}

	@Override
	public void onFailed(HDLoginResponse o, Throwable e) {
		onLoginFailed(o, e);
	}

	@Override
	public void onSuccess(HDLoginResponse o) {
		onLoginSuccess(o);
	}
		
}
