/*
 * Second stage of the speak icon flip. When the ok icon's bounds animation ends, the ok layout
 * rotates from 0 to 180 and the speak icon from -180 to 0, both over 1000 ms, and dismissTask is
 * queued 500 ms later. Cancelling hides the overlay instead.
 */
package com.branelia.fragment;

import android.animation.Animator;
import android.view.View;

import com.branelia.util.AnimHelper;

class ViewFlipEndListener implements android.animation.Animator.AnimatorListener {
    final ViewFlipStartListener owner;

    ViewFlipEndListener(ViewFlipStartListener startListener) {
        owner = startListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.fragment.setOverlayHidden();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.fragment.okFadeAnimator = AnimHelper.animateRotationY(1000, (View) owner.fragment.okLayout, 0, 180, null);
        owner.fragment.okScaleAnimator = AnimHelper.animateRotationY(1000, owner.fragment.goSpeakIcon, -180, 0, new FlipBackAnimatorListener(this));
        owner.fragment.getHandler().postDelayed(owner.fragment.dismissTask, 500L);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
