/*
 * When a main-screen animation ends, lays the tabs out again and then clears the activity's
 * isAnimating flag.
 */
package com.branelia.hd;

import android.view.animation.Animation;

class MainAnimationEndListener implements Animation.AnimationListener {
	final MainActivity activity;
	
	MainAnimationEndListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.layoutTabs();
		// The flag is cleared only after layoutTabs returns.
		activity.isAnimating = false;
	}
}
