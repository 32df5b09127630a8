/*
 * Shows the student new-message badge when the reply's newcount is above zero and hides it
 * otherwise, for example 3 shows it and 0 hides it.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.response.HDMsgCountResponse;
import com.cyrerex.lib.http.HttpCallback;

/** 
 * 新评论个数
 */
class MainNewCommentCallback extends HttpCallback<HDMsgCountResponse> {   
	final MainActivity activity;
	
	MainNewCommentCallback(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onSuccess(HDMsgCountResponse obj) {
	 HDMsgCountResponse response = obj;
	 // An unsuccessful reply or a failed request leaves the badge as it was, since onFailed does
	 // nothing.
	 if (response.isSuccess()) {
		 if (response.newcount > 0) {
			 activity.studentNewMsg.setVisibility(View.VISIBLE);
		 } else {
			 activity.studentNewMsg.setVisibility(View.GONE);
		 }
	 }
 }
	
 @Override
 public void onFailed(HDMsgCountResponse obj, Throwable e) {
 }
 
 
}
