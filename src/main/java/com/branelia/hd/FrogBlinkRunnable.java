/*
 * Runs one frog blink cycle: it swaps in the blink image, shows the notice, and queues on the app
 * handler both the notice's hide and the next cycle.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.BraneliaApp;
import com.branelia.R;

class FrogBlinkRunnable implements Runnable {   
	final MainActivity activity;
	
	FrogBlinkRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {// 切换图片
		activity.frogBlinkBtn.setImageResource(R.drawable.frog_blink1);
		activity.frogEventNotify.setVisibility(View.VISIBLE);
		// 3秒后隐藏通知
		BraneliaApp.getHandler().postDelayed(new FrogHideRunnable(this), 3000);
		// 25秒后重新开始
		BraneliaApp.getHandler().postDelayed(new FrogResetRunnable(this), 25000);
	}
}
