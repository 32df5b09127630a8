/*
 * Guards an image view while an animation runs. The view is disabled when the animation starts and
 * enabled again when it ends or is cancelled; at that point the focus view is also set to the
 * watchtv_focus drawable.
 */
package com.branelia.library;

import android.animation.Animator;
import android.widget.ImageView;

import com.branelia.R;

class WatchTvAnimationListener implements Animator.AnimatorListener {

	final WatchTvActivity activity;
	final ImageView imageView;
	final ImageView focusView;

	WatchTvAnimationListener(WatchTvActivity activity, ImageView imageView, ImageView focusView) {
		this.activity = activity;
		this.imageView = imageView;
		this.focusView = focusView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// A disabled view takes no clicks while the animation runs.
		imageView.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		imageView.setEnabled(true);
		focusView.setImageResource(R.drawable.watchtv_focus);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// A cancelled animation leaves the same state as a finished one.
		onAnimationEnd(animation);
	}
}
