/*
 * Updates a BindCardSecondStepPopup's code countdown once per second from lastSendTime, reposting
 * the owner's timerRunnable until time runs out or owner.stopped is set.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.os.Build;

import com.branelia.R;
import com.branelia.util.ResourceUtil;

class CountdownTask implements Runnable{
	final BindCardSecondStepPopup owner;
	
	CountdownTask(BindCardSecondStepPopup owner){
		this.owner = owner;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void run() {
		if(!owner.stopped){
			// Example: 12.5 s after lastSendTime, count is 60 - 12 = 48 and the text shows 48 with
			// a suffix; at 60 s or later count is 0 or less, so the text clears and the get-code
			// button is re-enabled.
			int count = 60 - (int)((System.currentTimeMillis() - owner.lastSendTime) / 1000);
			if(count > 0){
				owner.authCodeButton.setText(String.valueOf(count) + ResourceUtil.getString2(R.string.app_str1047));
				owner.handler.postDelayed(owner.timerRunnable, 1000);
			}else{
				owner.authCodeButton.setText("");
				owner.getCodeButton.setEnabled(true);
				owner.getCodeButton.setAlpha(1f);
				
			}
		}
	}

}
