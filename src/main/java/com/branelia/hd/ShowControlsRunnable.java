package com.branelia.hd;

import android.view.View;

class ShowControlsRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	
	ShowControlsRunnable(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.progressPanel.setVisibility(View.VISIBLE);

        // The badge is shown only for version 2 and is never hidden here.
        if (activity.story.version == 2) {
            activity.videoBadge.setVisibility(View.VISIBLE);
        }

        // Only a GONE extra panel is shown; an INVISIBLE one stays as it is.
        if (activity.extraPanel.getVisibility() == View.GONE) {
            activity.extraPanel.setVisibility(View.VISIBLE);
        }
	}	
}
