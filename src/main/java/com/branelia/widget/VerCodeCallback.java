/*
 * Handles the verification-code response for a ComplaintDialog. Loading is hidden on each outcome;
 * a successful response starts a 60-second cooldown on the get-code button, and an unsuccessful
 * one changes nothing else.
 */
package com.branelia.widget;

import android.os.SystemClock;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.http.HttpCallback;

class VerCodeCallback extends HttpCallback{
	final ComplaintDialog owner;
	
	VerCodeCallback(ComplaintDialog owner){
		this.owner = owner;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		owner.activity.showLoading(false);
		if(response.isSuccess()){
			// uptimeMillis has to match the clock VerCodeCountdownTask subtracts from.
			owner.lastSendTime = SystemClock.uptimeMillis();
			// The background is removed during the cooldown; VerCodeCountdownTask restores it when
			// the time is up.
			owner.getCodeButton.setBackgroundDrawable(null);
			owner.getCodeButton.setEnabled(false);
			owner.getCodeButton.setText(ResourceUtil.getString2(R.string.app_str1054));
			// The first tick runs after one second, so the button shows this fixed text until
			// then.
			BraneliaApp.getHandler().postDelayed(owner.countdownTask, 1000);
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
