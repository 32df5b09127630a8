/*
 * Network callback for a profile update: on success it merges the returned user into the current
 * user held by AppParams, shows a completion toast and notifies user-change observers. Each
 * outcome hides the loading indicator.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class ProfileUpdateCallback extends HttpCallback<HDLoginResponse> {
	final HDUserCenterFragment fragment;
	
	ProfileUpdateCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDLoginResponse o, Throwable e) {
		handleProfileUpdateFailure(o, e);
	}
	
	public void handleProfileUpdateFailure(HDLoginResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDLoginResponse o) {
		handleProfileUpdate(o);
	}
	
	public void handleProfileUpdate(HDLoginResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// Merges into the existing in-memory current-user object; unlike
			// ClassNoUpdateCallback, it does not call saveAppParams2.
			AppParams.getInstance().getCurrentUser().update(response.user);
			fragment.showToast(R.string.complete_modify);
			// Notifies UserChangeSubject observers after the merge, so they read the new values.
			UserChangeSubject.getTag().notifyModify(true);
		}
	}
	
}
