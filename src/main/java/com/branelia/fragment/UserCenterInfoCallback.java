/*
 * Network callback for student info: each outcome hides the loading indicator, and a successful
 * response replaces the fragment's stuInfoModel with the returned one and shows it.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDUserInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserCenterInfoCallback extends HttpCallback<HDUserInfoResponse> {
	final HDUserCenterFragment fragment;
	
	UserCenterInfoCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDUserInfoResponse o, Throwable e) {
		handleUserInfoFailure(o, e);
	}
	
	public void handleUserInfoFailure(HDUserInfoResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDUserInfoResponse o) {
		handleUserInfo(o);
	}
	
	public void handleUserInfo(HDUserInfoResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// Replacing the model drops any values written into the previous stuInfoModel object,
			// such as the invite fields set by InviteeSelectListener.
			fragment.stuInfoModel = response.hdStuInfoModel;
			fragment.showUserInfo(fragment.stuInfoModel);
		}
	}
}
