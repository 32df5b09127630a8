package com.branelia.hd;

import android.view.View;

/**
 * Deferred step that re-enables the back button and shows the menu button.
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
