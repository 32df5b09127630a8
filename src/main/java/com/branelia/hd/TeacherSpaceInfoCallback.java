/*
 * Handles the user info response for the teacher space: on success it copies the VIP level and
 * photo into the current user and refreshes the teacher info views.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDUserInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherSpaceInfoCallback extends HttpCallback<HDUserInfoResponse> {
	final HDTeacherSpaceActivity activity;

	TeacherSpaceInfoCallback(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	public void onUserInfoLoaded(HDUserInfoResponse resp) {
		if (resp.isSuccess()) {
			// The current user from AppParams is updated in place, so other readers of that user
			// see the new level and photo.
			HDUserModel user = AppParams.getInstance().getCurrentUser();
			user.setVipLevel(resp.hdStuInfoModel.vipLevel);
			user.photo = resp.hdStuInfoModel.photo;

			// 刷新界面
			activity.refreshTeacherInfo();
		}
	}

	public void onUserInfoFailed(HDUserInfoResponse resp, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(HDUserInfoResponse o, Throwable t) {
		onUserInfoFailed(o, t);
	}

	@Override
	public void onSuccess(HDUserInfoResponse o) {
		onUserInfoLoaded(o);
	}
}
