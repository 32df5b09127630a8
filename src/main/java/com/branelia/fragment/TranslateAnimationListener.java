/*
 * Animation listener that, when the watched animation ends, starts the stored translate animation
 * on the fragment's frog image, so one animation follows another; start and repeat events are
 * ignored.
 */
package com.branelia.fragment;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TranslateAnimationListener implements Animation.AnimationListener {

    final HDFrogEventFragment fragment;
    final TranslateAnimation frogAnimation;

    @Override
    public void onAnimationEnd(Animation arg0) {
        fragment.frogImage.startAnimation(frogAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    TranslateAnimationListener(HDFrogEventFragment fragment, TranslateAnimation ta) {
        this.fragment = fragment;
        this.frogAnimation = ta;
    }
}
