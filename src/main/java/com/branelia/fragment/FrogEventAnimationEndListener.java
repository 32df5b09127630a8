/*
 * Animation listener that calls the frog event fragment's onFrogClick once the watched animation
 * ends; animation start and repeat events are ignored.
 */
package com.branelia.fragment;

import android.view.animation.Animation;

class FrogEventAnimationEndListener implements Animation.AnimationListener {

    final HDFrogEventFragment fragment;

    FrogEventAnimationEndListener(HDFrogEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.onFrogClick();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
