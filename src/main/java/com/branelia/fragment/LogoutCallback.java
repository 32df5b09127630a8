/*
 * Network callback for logout: on success the returned user becomes both the backup and the
 * current user, app params are saved, student info reloads, login-state and user-change observers
 * are notified, and the medal wall reloads. Every outcome hides the loading indicator first.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.LoginStateSubject;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class LogoutCallback extends HttpCallback<HDLoginResponse> {
	final HDUserCenterFragment fragment;
	
	LogoutCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDLoginResponse o, Throwable e) {
		handleLogoutFailure(o, e);
	}
	
	public void handleLogoutFailure(HDLoginResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDLoginResponse o) {
		handleLogout(o);
	}
	
	public void handleLogout(HDLoginResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			AppParams.getInstance().setBackupUser(response.user);
			// Storing the user before notifying means observers that read getCurrentUser during
			// onNotify, as UserCenterProfileListener does, see the returned user.
			AppParams.getInstance().setCurrentUser(response.user);
			AppParams.getInstance().saveAppParams2();
			fragment.loadStuInfo();
			LoginStateSubject.getTag().notifyModify(true);
			UserChangeSubject.getTag().notifyModify(true);
			fragment.loadMedalWall();
		}
	}
	
}
