/*
 * Handles a login request's reply: the loading view is hidden on success and on failure, and the
 * home data reloads only when the reply succeeds and carries a user.
 */
package com.branelia.hd;

import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class MainLoginCallback extends HttpCallback<HDLoginResponse> {  
	final MainActivity activity;
	
	MainLoginCallback(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDLoginResponse obj) {
     activity.showLoading(false);
     HDLoginResponse response = obj;
     // Both checks must pass; a successful reply with a null user leaves the screen as it is.
     if(response.isSuccessWithoutToast() && response.user != null) {
         activity.loadHomeData(true);
     }
 }

 @Override
 public void onFailed(HDLoginResponse obj, Throwable e) {
     activity.showLoading(false);
 }
 
 @Override
 public boolean showMsgToast() {
     // Returning false opts this request out of the showMsgToast setting HttpCallback asks for.
     return false;
 }
}
