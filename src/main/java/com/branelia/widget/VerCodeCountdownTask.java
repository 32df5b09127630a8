/*
 * Updates the complaint dialog's get-code button once per second until 60 s after lastSendTime,
 * then re-enables it and restores its background and empty text.
 */
package com.branelia.widget;

import android.os.SystemClock;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.util.ResourceUtil;

class VerCodeCountdownTask implements Runnable{
	final ComplaintDialog owner;
	
	VerCodeCountdownTask(ComplaintDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Example: 12,500 ms after sending, count is 47,500 and the button shows 47 with a suffix;
		// at 60,000 ms or more count is 0 or less and the button resets.
		long count = 60000 - (SystemClock.uptimeMillis() - owner.lastSendTime);
		if(count <= 0){
			owner.getCodeButton.setEnabled(true);
			owner.getCodeButton.setBackgroundResource(R.drawable.dialog_complaint_get_vercode);
			owner.getCodeButton.setText("");
		}else{
			owner.getCodeButton.setText(count / 1000 + ResourceUtil.getString2(R.string.app_str1047));
			BraneliaApp.getHandler().postDelayed(owner.countdownTask, 1000);
		}
	}

}
