/*
 * Shows the tutor new-message badge when the reply's newcount is above zero and hides it when the
 * count is zero or less.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.response.HDMsgCountResponse;
import com.cyrerex.lib.http.HttpCallback;

/** 
 * 亲师通知个数
 */
class MainNewMsgCallback extends HttpCallback<HDMsgCountResponse> {  
	final MainActivity activity;
	
	MainNewMsgCallback(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDMsgCountResponse obj) {
	 HDMsgCountResponse response = obj;
	 // The badge changes only on a successful reply; a failed poll keeps its last state.
	 if (response.isSuccess()) {
		 if (response.newcount > 0) {
			 activity.tutorNewMsg.setVisibility(View.VISIBLE);
		 } else {
			 activity.tutorNewMsg.setVisibility(View.GONE);
		 }
	 }
 }
	
 @Override
 public void onFailed(HDMsgCountResponse obj, Throwable e) {
 }
 
 
}
