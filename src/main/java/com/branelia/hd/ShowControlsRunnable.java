package com.branelia.hd;

import android.view.View;

class ShowControlsRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	
	ShowControlsRunnable(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.setVideoControlsVisible(true);

        // The language switch is shown only for version 2 and is never hidden here.
        if (activity.sceneModel.version == 2) {
            activity.swapLanguageView.setVisibility(View.VISIBLE);
        }
	}	
}
