package com.branelia.fragment;

import com.branelia.network.response.HDSignResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Handles the sign-in result.
 */
class SignInCallback extends HttpCallback {
	final HDUserCenterFragment fragment;
	
	SignInCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(Object o, Throwable e) {
		handleSignFailure((HDSignResponse) o, e);
	}
	
	public void handleSignFailure(HDSignResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(Object o) {
		handleSign((HDSignResponse) o);
	}
	
	public void handleSign(HDSignResponse response) {
		// On success loading stays shown. The loadUserInfo callback clears it when the reload
		// finishes.
		if (response.isSuccess()) {
			fragment.showGuabiCount(response.money);
			fragment.delayedRefresh();
			fragment.loadUserInfo();
		} else {
			fragment.showLoading(false);
		}
	}
}
