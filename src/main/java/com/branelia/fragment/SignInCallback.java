/*
 * Network callback for sign-in: a successful response shows the returned money, calls
 * scheduleAnimationTasks and reloads student info, while a failed one hides the loading indicator.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDSignResponse;
import com.cyrerex.lib.http.HttpCallback;

class SignInCallback extends HttpCallback<HDSignResponse> {
	final HDUserCenterFragment fragment;
	
	SignInCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDSignResponse o, Throwable e) {
		handleSignFailure(o, e);
	}
	
	public void handleSignFailure(HDSignResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDSignResponse o) {
		handleSign(o);
	}
	
	public void handleSign(HDSignResponse response) {
		// The success branch does not hide the loading indicator itself; it goes on to loadStuInfo
		// instead.
		if (response.isSuccess()) {
			fragment.showGuabiCount(response.money);
			fragment.scheduleAnimationTasks();
			fragment.loadStuInfo();
		} else {
			fragment.showLoading(false);
		}
	}
}
