/*
 * After an avatar upload succeeds, stores the returned image as the current user's photo, saves
 * the params and notifies user-change observers with true.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDModifyAvatarResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserSpaceAvatarCallback extends HttpCallback<HDModifyAvatarResponse> {   
	final HDUserSpaceActivity activity;
	
	UserSpaceAvatarCallback(HDUserSpaceActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDModifyAvatarResponse obj) {
	 HDModifyAvatarResponse response = obj;
	 if (response.isSuccess()) {
		 AppParams.getInstance().getCurrentUser().photo = response.image;
		 AppParams.getInstance().saveAppParams2();
		 // Notified only after saveAppParams2 has returned.
		 UserChangeSubject.getTag().notifyModify(true);
	 }
 }
	
 /**
  * A failed upload leaves the stored photo unchanged and shows nothing.
  */
 @Override
 public void onFailed(HDModifyAvatarResponse obj, Throwable e) {
 }
 
 
}
