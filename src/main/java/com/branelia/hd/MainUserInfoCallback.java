/*
 * On a successful user reply, merges the returned user into the current user through update and
 * refreshes the shown info; unsuccessful replies and failures change nothing.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.response.HDUserResponse;
import com.cyrerex.lib.http.HttpCallback;

class MainUserInfoCallback extends HttpCallback<HDUserResponse> {
	final MainActivity activity;

	MainUserInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HDUserResponse obj) {
		HDUserResponse response = obj;
		if (response.isSuccessWithoutToast()) {
			// Changed in place in memory; unlike the login result callback, nothing is saved here.
			AppParams.getInstance().getCurrentUser().update(response.user);
			activity.refreshUserInfo();
		}
	}

	@Override
	public void onFailed(HDUserResponse obj, Throwable e) {
	}
}
