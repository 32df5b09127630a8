package com.branelia.hd;

import android.view.View;

/**
 * Deferred step that re-enables the collect button and shows the secondary panel.
 */
class EnableCollectRunnable implements Runnable{

	final HDStoryDetailsActivity activity;
	
	EnableCollectRunnable(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
        activity.backBtn.setEnabled(true);
        activity.showMenuBtn.setVisibility(View.VISIBLE);
	}
	
}
