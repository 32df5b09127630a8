/*
 * Copies the video layout's width, height, left margin and top margin into margins[0] to
 * margins[3]. The params must be RelativeLayout.LayoutParams, and margins must hold at least four
 * entries.
 */
package com.branelia.hd;

import android.widget.RelativeLayout;

class LayoutSnapshotRunnable implements Runnable{
	final HDStoryDetailsActivity activity;
	
	LayoutSnapshotRunnable(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
        //保存一下layout数据
		activity.margins[0] = activity.videoLayout.getLayoutParams().width;
		activity.margins[1] = activity.videoLayout.getLayoutParams().height;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.videoLayout.getLayoutParams();
		activity.margins[2] = params.leftMargin;
		activity.margins[3] = params.topMargin;
	}
}
