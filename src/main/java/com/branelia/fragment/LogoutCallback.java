package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.core.BooleanSubjectD;
import com.branelia.core.BooleanSubjectF;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Switches to the user returned by logout.
 */
class LogoutCallback extends HttpCallback {
	final HDUserCenterFragment fragment;
	
	LogoutCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(Object o, Throwable e) {
		handleLogoutFailure((HDLoginResponse) o, e);
	}
	
	public void handleLogoutFailure(HDLoginResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(Object o) {
		handleLogout((HDLoginResponse) o);
	}
	
	public void handleLogout(HDLoginResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// The backup and current user are both set and persisted before the reload, so
			// loadUserInfo uses the new user.
			AppParams.getInstance().setBackupUser(response.user);
			AppParams.getInstance().setCurrentUser(response.user);
			AppParams.getInstance().saveAppParams2();
			fragment.loadUserInfo();
			// Observers are notified after the user switch.
			BooleanSubjectF.getTag().notifyModify(true);
			BooleanSubjectD.getTag().notifyModify(true);
			fragment.loadVipInfo();
		}
	}
	
}
