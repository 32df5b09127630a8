/*
 * Animator listener whose only action comes at the end of the fade-out. It sets the menu layout to
 * GONE, so the faded layout stops taking space and receiving touches.
 */
package com.branelia.hd;

import android.animation.Animator;
import android.view.View;

class ControlsFadeOutListener implements Animator.AnimatorListener {
	final HDStoryDetailsActivity activity;

	ControlsFadeOutListener(HDStoryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animation finished, so set it as "GONE".
		activity.menuLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
