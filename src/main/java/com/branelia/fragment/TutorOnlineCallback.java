/*
 * Network callback for switching a tutor's online state: it hides the loading indicator and, only
 * on a successful response, stores onlineValue in the tutor model and sets the order button icon.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorOnlineCallback extends HttpCallback {
	final HDTutorfragment fragment;
	final int onlineValue;
	
	TutorOnlineCallback(HDTutorfragment fragment, int onlineValue) {
		this.fragment = fragment;
		this.onlineValue = onlineValue;
	}
	
	@Override
	public void onFailed(Object o, Throwable e) {
		// The raw callback casts each response to GyBaseResponse.
		handleOnlineFailure((GyBaseResponse) o, e);
	}
	
	public void handleOnlineFailure(GyBaseResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(Object o) {
		handleOnline((GyBaseResponse) o);
	}
	
	public void handleOnline(GyBaseResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			fragment.tutorModel.isOnline = onlineValue;
			// isOnline 0 shows tutor_order_receiving; any other value shows tutor_order_stoping.
			fragment.orderButton.setImageResource(fragment.tutorModel.isOnline == 0
					? R.drawable.tutor_order_receiving
							: R.drawable.tutor_order_stoping);
			
		}
	}
}
