package com.branelia.hd;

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
        activity.collectButton.setEnabled(true);
        activity.setSecondaryPanelVisible(true);
	}
	
}
