/*
 * On a successful user-info reply, copies the VIP level and photo from the student info into the
 * current user and refreshes the user space view; a failed request only hides loading.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDUserInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserSpaceInfoCallback extends HttpCallback<HDUserInfoResponse> {   
	final HDUserSpaceActivity activity;
	
	UserSpaceInfoCallback(HDUserSpaceActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDUserInfoResponse obj) {
	 HDUserInfoResponse response = obj;
	 if (response.isSuccess()) {
		 // Changed in memory only; unlike the avatar callback, nothing is saved here.
		 HDUserModel currentUser = AppParams.getInstance().getCurrentUser();
		 currentUser.setVipLevel(response.hdStuInfoModel.vipLevel);
		 currentUser.photo = response.hdStuInfoModel.photo;
		 activity.refreshUserInfo();
	 }
 }
	
 @Override
 public void onFailed(HDUserInfoResponse obj, Throwable e) {
	 // Loading is hidden only here; an unsuccessful reply in onSuccess leaves it as it is.
	 activity.showLoading(false);
 }
 
 
}
