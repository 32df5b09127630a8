/*
 * Handles the response to a verification-code request, reaching the popup through owner.popup.
 * Both paths hide the loading indicator; only a successful response records the send time,
 * disables and dims the get-code button and starts the popup's timer runnable, while an
 * unsuccessful response changes nothing else.
 */
package com.branelia.widget;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CodeRequestCallback extends HttpCallback{
	final BindCardSecondStepGetCodeListener owner;
	
	CodeRequestCallback(BindCardSecondStepGetCodeListener owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.popup.activity.showLoading(false);
		if(response.isSuccess()){
			owner.popup.lastSendTime = System.currentTimeMillis();
			owner.popup.getCodeButton.setEnabled(false);
			owner.popup.getCodeButton.setAlpha(0.5f);
			// A zero delay makes the first timer tick run on the handler's next loop rather than
			// inside this callback.
			owner.popup.handler.postDelayed(owner.popup.timerRunnable, 0);
		}
	}

	public void handleFailure(GyBaseResponse response, Throwable e) {
		owner.popup.activity.showLoading(false);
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
