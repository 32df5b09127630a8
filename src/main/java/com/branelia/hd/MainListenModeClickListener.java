/*
 * Works as a listen-mode toggle: if the music service is playing, it stops it and resets the
 * button icon; otherwise it opens the music home screen.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.library.MooreHomeActivity;
import com.branelia.service.MooerService;
import com.branelia.service.MooerServiceException;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainListenModeClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainListenModeClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// isPlaying may throw MooerServiceException; then neither branch runs and only the
			// stack trace is printed.
			if(MooerService.getInstance().isPlaying()) {
				// 摩尔有歌曲播放中
				MooerService.stop(activity);
				activity.listenModeBtn.setImageResource(R.drawable.hd_mainmenu_listenmode_selector);
			} else {
				MooreHomeActivity.start(activity);
			}
		} catch (MooerServiceException e) {
			e.printStackTrace();
		} 
		// Outside the try, so the click is reported even when the service call fails.
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam35);
	}
}
