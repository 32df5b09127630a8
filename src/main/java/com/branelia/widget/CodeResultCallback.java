/*
 * Reports the outcome of a BindCardSecondStepPopup submission: 1 for a successful response, -1 for
 * an unsuccessful response or a failed request. On each path it hides loading, tells the listener
 * and then dismisses the popup.
 */
package com.branelia.widget;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CodeResultCallback extends HttpCallback{
	final BindCardSecondStepPopup owner;
	
	CodeResultCallback(BindCardSecondStepPopup owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.activity.showLoading(false);
		if(response.isSuccess()){
			// resultListener is called without a null check, so it must be set before any response
			// arrives.
			owner.resultListener.onResult(1);
		}else{
			owner.resultListener.onResult(-1);
		}
		owner.dismiss();
	}

	public void handleFailure(GyBaseResponse response, Throwable e) {
		owner.activity.showLoading(false);
		owner.resultListener.onResult(-1);
		owner.dismiss();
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
