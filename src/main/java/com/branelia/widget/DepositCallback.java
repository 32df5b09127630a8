/*
 * Handles the withdrawal response for a DepositDialog, reporting 1 for a successful response and
 * -1 for an unsuccessful response or a failed request. Any response dismisses the dialog; a failed
 * request only hides loading and reports -1, leaving the dialog open.
 */
package com.branelia.widget;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class DepositCallback extends HttpCallback{
	final DepositDialog owner;
	
	DepositCallback(DepositDialog owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.activity.showLoading(false);
		if(response.isSuccess()){
			owner.resultListener.onResult(1);
		}else{
			owner.resultListener.onResult(-1);
		}
		owner.dismiss();
	}

	public void handleFailure(GyBaseResponse response, Throwable e) {
		owner.activity.showLoading(false);
		owner.resultListener.onResult(-1);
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
