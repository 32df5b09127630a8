/*
 * Guards the boy and girl views during a selection animation and records which view was animated.
 * Both views are disabled when the animation starts and re-enabled when it ends. animState becomes
 * 1 for boyView and 2 for any other view.
 */
package com.branelia.fragment;

import android.animation.Animator;
import android.view.View;

class SexChooseAnimatorListener implements Animator.AnimatorListener {
    final HDSelectSexFragment fragment;
    final View view;

    SexChooseAnimatorListener(HDSelectSexFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.fragment.boyView.setEnabled(false);
        this.fragment.girlView.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.fragment.boyView.setEnabled(true);
        this.fragment.girlView.setEnabled(true);
        if (this.view == this.fragment.boyView) {
            this.fragment.animState = 1;
        } else {
            this.fragment.animState = 2;
        }
    }
}
