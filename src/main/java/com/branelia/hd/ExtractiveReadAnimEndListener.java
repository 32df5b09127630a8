/*
 * Animator listener for the extractive read result that reacts only when the animation ends. It
 * always empties resultLayout. Finish type 1 or 3 then updates the finish state, type 2 switches
 * the back button to the finish icon, and other types stop after the clearing.
 */
package com.branelia.hd;

import android.animation.Animator;

import com.branelia.R;

class ExtractiveReadAnimEndListener implements Animator.AnimatorListener  {

    final HDExtractiveReadActivity activity;
    final int finishType;

    ExtractiveReadAnimEndListener(HDExtractiveReadActivity activity, int finishType) {
        this.activity = activity;
        this.finishType = finishType;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.resultLayout.removeAllViews();
        if (finishType == 1 || finishType == 3) {
            activity.updateFinishState();
        }
        if (finishType == 2) {
            activity.backButton.setImageResource(R.drawable.follow_finish);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
