/*
 * Handles the complaint submission response for a ComplaintDialog. Loading is hidden on each
 * outcome; a successful response shows a confirmation toast and schedules ComplaintFinishTask,
 * while an unsuccessful response or failed request leaves the dialog open.
 */
package com.branelia.widget;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.http.HttpCallback;

class ComplaintCallback extends HttpCallback{
	final ComplaintDialog owner;
	
	ComplaintCallback(ComplaintDialog owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.activity.showLoading(false);
		if(response.isSuccess()){
			owner.activity.showToast(ResourceUtil.getString2(R.string.app_str1057));
			
			// The one-second delay lets the toast appear before the dialog and activity close.
			BraneliaApp.getHandler().postDelayed(new ComplaintFinishTask(this), 1000);
		}
	}
	
	public void handleFailure(GyBaseResponse response, Throwable e) {
		owner.activity.showLoading(false);
	}

	@Override
	public void onFailed(Object o, Throwable e) {
		handleFailure((GyBaseResponse) o, e);
	}

	@Override
	public void onSuccess(Object o) {
		handleSuccess((GyBaseResponse) o);
	}

}
