package com.branelia.hd;

import android.widget.RelativeLayout;

/**
 * Stores the video container's width, height, left margin and top margin in layoutBounds[0..3].
 * The container needs RelativeLayout params.
 */
class LayoutSnapshotRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	
	LayoutSnapshotRunnable(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
        //保存一下layout数据
		activity.layoutBounds[0] = activity.videoContainer.getLayoutParams().width;
		activity.layoutBounds[1] = activity.videoContainer.getLayoutParams().height;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.videoContainer.getLayoutParams();
		activity.layoutBounds[2] = params.leftMargin;
		activity.layoutBounds[3] = params.topMargin;
	}
}
