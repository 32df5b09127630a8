/*
 * Seeks playback to the caption time picked by scrolling, then leaves time-selection mode.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreSongPlayActivity;

class CaptionsPlayClickListener implements View.OnClickListener{

	final MooreSongCaptionsFragment captionsFragment;
	CaptionsPlayClickListener(MooreSongCaptionsFragment captionsFragment) {
		this.captionsFragment = captionsFragment;
	}  
	@Override
	public void onClick(View v) {
		
		// The tag holds the start time set by CaptionsScrollListener; with no tag nothing has been
		// picked, so the click does nothing. The cast below requires the host activity to be a
		// MooreSongPlayActivity.
		if(captionsFragment.selectTime.getTag() != null){
			int startTime = (Integer) captionsFragment.selectTime.getTag();
			// 在音频播放页面，跳转播放的位置
			((MooreSongPlayActivity) captionsFragment.getActivity()).skipTo(startTime);
			captionsFragment.setTimeMode(false);
		}

	}

}
