/*
 * Works like SexChooseAnimatorListener, but also resets both images when the animation ends. Both
 * views are disabled for the animation and re-enabled at its end. animState becomes 1 if the
 * animated view is boyView, and 2 for girlView or any other view.
 */
package com.branelia.fragment;

import android.animation.Animator;
import android.view.View;

import com.branelia.R;

class SexChooseAnimatorWithImagesListener implements Animator.AnimatorListener {
    final HDSelectSexFragment fragment;
    final View view;

    SexChooseAnimatorWithImagesListener(HDSelectSexFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.fragment.boyView.setEnabled(true);
        this.fragment.girlView.setEnabled(true);
        // Both images are reset, not just the animated one, so each view ends on its choose image
        // whichever was clicked.
        this.fragment.boyView.setImageResource(R.drawable.chooseboy);
        this.fragment.girlView.setImageResource(R.drawable.choosegirl);
        if (this.view == this.fragment.boyView) {
            this.fragment.animState = 1;
        } else {
            this.fragment.animState = 2;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.fragment.boyView.setEnabled(false);
        this.fragment.girlView.setEnabled(false);
    }
}
