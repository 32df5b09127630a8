/*
 * Runnable that hides the fragment's coin animation image and addGuabiCountsLayout with GONE,
 * without calling stop on the drawable.
 */
package com.branelia.fragment;

import android.view.View;

class AvatarAnimationStopTask implements Runnable {
	final HDUserCenterFragment fragment;
	
	AvatarAnimationStopTask(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.getCoinAnimImage.setVisibility(View.GONE);
		fragment.addGuabiCountsLayout.setVisibility(View.GONE);
	}
}
