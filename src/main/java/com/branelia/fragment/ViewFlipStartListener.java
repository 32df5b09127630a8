/*
 * First stage of the flip. When the starting animation ends, the ok icon is shown and its bounds
 * are animated for 1000 ms toward the px_435 dimension, and ViewFlipEndListener chains the next
 * stage. The new animator is stored on the fragment, and cancelling hides the overlay.
 */
package com.branelia.fragment;

import android.animation.Animator;
import android.view.View;

import com.branelia.R;
import com.branelia.util.AnimHelper;

class ViewFlipStartListener implements android.animation.Animator.AnimatorListener {
    final WatchFragment fragment;

    ViewFlipStartListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.setOverlayHidden();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.okIcon.setVisibility(View.VISIBLE);
        fragment.slideOutAnimator = AnimHelper.animateBoundsValue(1000, fragment.okIcon, 0, (int) fragment.getResources().getDimension(R.dimen.px_435),
                (int) fragment.getResources().getDimension(R.dimen.px_435), (int) fragment.getResources().getDimension(R.dimen.px_435), new ViewFlipEndListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
