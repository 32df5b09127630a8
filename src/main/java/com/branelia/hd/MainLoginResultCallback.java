/*
 * Handles the reply to fetching the current user. On success it stores the user as both backup and
 * current user, saves the params, resumes uploads, reloads the home data and logs in the video
 * call account; otherwise it shows the visitor login dialog. isFetchingUser is cleared in both
 * callbacks.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.upload.UploadTaskManager;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class MainLoginResultCallback extends HttpCallback<HDLoginResponse> {   
	final MainActivity activity;
	
	MainLoginResultCallback(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDLoginResponse obj) {
     activity.isFetchingUser = false;
     // Becomes true only after every success step has run; the finally block then hides loading on
     // the failure branch or if a step throws, but leaves it alone once loadHomeData has been
     // called.
     boolean isTaskReady = false;
     try {
         HDLoginResponse response = obj;
         if (response.isSuccess()) {
             AppParams.getInstance().setBackupUser(response.user);
             AppParams.getInstance().setCurrentUser(response.user);
             AppParams.getInstance().saveAppParams2();
             // The upload queue pauses while there is no user; now there is one, it goes on.
             UploadTaskManager.getInstance().resumeUpload();
             isTaskReady = true;
             // 获取用户信息成功
             activity.loadHomeData(true);

             activity.loginVideoCallAccount(false, null);
         } else {
             // 登录失败显示弹窗
             activity.showVisitorLoginDialog();
         }
     } finally {
         if (!isTaskReady) {
             activity.showLoading(false);
         }
     }
 }

 /**
  * A failed request ends like an unsuccessful reply: loading hidden, flag cleared, visitor dialog
  * shown.
  */
 @Override
 public void onFailed(HDLoginResponse obj, Throwable e) {
     activity.showLoading(false);
     activity.isFetchingUser = false;
     
     // 登录失败显示弹窗
     activity.showVisitorLoginDialog();
 }
}
