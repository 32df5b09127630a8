/*
 * Listens to the speak icon's flip back, reaching the WatchFragment through two owner links. When
 * the flip ends, the icon is made to open the watch tab; when it is cancelled, the overlay is
 * hidden instead.
 */
package com.branelia.fragment;

import android.animation.Animator;

class FlipBackAnimatorListener implements android.animation.Animator.AnimatorListener {
    final ViewFlipEndListener owner;

    FlipBackAnimatorListener(ViewFlipEndListener endListener) {
        owner = endListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.owner.fragment.setOverlayHidden();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.owner.fragment.goSpeakIcon.setOnClickListener(new WatchTvClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
