package com.branelia.library;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.branelia.R;

/**
 * Disables the animated image for the length of the animation and restores the focus frame when it
 * ends.
 */
class WatchTvAnimationListener implements Animation.AnimationListener {

	final WatchTvActivity activity;
	final ImageView imageView;
	final ImageView focusView;

	WatchTvAnimationListener(WatchTvActivity activity, ImageView imageView, ImageView focusView) {
		this.activity = activity;
		this.imageView = imageView;
		this.focusView = focusView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Disabling blocks repeated taps while the animation runs.
		imageView.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setEnabled(true);
		// The focus frame is reset only at the end of the animation.
		focusView.setImageResource(R.drawable.watchtv_focus);
	}

}
