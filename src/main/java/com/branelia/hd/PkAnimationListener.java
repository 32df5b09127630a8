/*
 * Reacts only to the end of a result animation. It clears the result layout; action 1 then
 * refreshes the result icons and UI, and action 2 swaps the back button to the finish image. Other
 * actions only clear the layout.
 */
package com.branelia.hd;

import android.animation.Animator;

import com.branelia.R;

class PkAnimationListener implements Animator.AnimatorListener {
	final HDPKActivity activity;
	final int action;

	PkAnimationListener(HDPKActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.resultLayout.removeAllViews();
		if(action == 1){
			activity.updateResultIcons();
			activity.refreshUi();
		}
		if(action == 2){
			activity.backBtn.setImageResource(R.drawable.follow_finish);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
