/*
 * Updates a DepositDialog's code countdown once per second from lastSendTime, reposting the
 * dialog's countdownTask until time runs out or stopped is set.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.os.Build;

import com.branelia.R;
import com.branelia.util.ResourceUtil;

class DepositCountdownTask implements Runnable{
	final DepositDialog owner;
	
	DepositCountdownTask(DepositDialog owner){
		this.owner = owner;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void run() {
		if(!owner.stopped){
			// Example: 12.5 s after lastSendTime, count is 60 - 12 = 48 and the label shows 48
			// with a suffix; at 60 s or later the label clears and the send-code button is
			// re-enabled.
			int count = 60 - (int)((System.currentTimeMillis() - owner.lastSendTime) / 1000);
			if(count > 0){
				owner.sendCodeText.setText(String.valueOf(count) + ResourceUtil.getString2(R.string.app_str1047));
				owner.handler.postDelayed(owner.countdownTask, 1000);
			}else{
				owner.sendCodeText.setText("");
				owner.sendCodeButton.setEnabled(true);
				owner.sendCodeButton.setAlpha(1f);
				
			}
		}
	}

}
