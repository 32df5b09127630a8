/*
 * Runnable that shows the fragment's coin animation image and starts its frame animation.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class AvatarAnimationStartTask implements Runnable {
	final HDUserCenterFragment fragment;
	
	AvatarAnimationStartTask(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.getCoinAnimImage.setVisibility(View.VISIBLE);
		// Expects an AnimationDrawable or null; a null drawable is skipped rather than started.
		AnimationDrawable drawable = (AnimationDrawable) fragment.getCoinAnimImage.getDrawable();
		if (drawable != null) {
			drawable.start();
		}
	}
}
