/*
 * Handles the verification-code response for a DepositDialog, reached through the
 * SendCodeClickListener as owner.owner. Loading is hidden on each outcome; only a successful
 * response starts the resend cooldown.
 */
package com.branelia.widget;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class DepositCodeCallback extends HttpCallback{
	final SendCodeClickListener owner;
	
	DepositCodeCallback(SendCodeClickListener owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.owner.activity.showLoading(false);
		if(response.isSuccess()){
			// Uses currentTimeMillis, the clock DepositCountdownTask subtracts from; the button
			// stays disabled and dimmed until that task re-enables it.
			owner.owner.lastSendTime = System.currentTimeMillis();
			owner.owner.sendCodeButton.setEnabled(false);
			owner.owner.sendCodeButton.setAlpha(0.5f);
			owner.owner.handler.postDelayed(owner.owner.countdownTask, 0);
		}
	}

	public void handleFailure(GyBaseResponse response, Throwable e) {
		owner.owner.activity.showLoading(false);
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
