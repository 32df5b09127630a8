/*
 * Keeps a view disabled while an animator runs, re-enabling it on end or cancel; only a normal end
 * also posts a caption refresh 100 ms later on the app handler through VideoResumeRunnable.
 */
package com.branelia.util;

import android.animation.Animator;
import android.view.View;

import com.branelia.BraneliaApp;

final class ButtonEnableListener implements Animator.AnimatorListener {
    final View view;

    ButtonEnableListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setEnabled(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setEnabled(true);
        BraneliaApp.getHandler().postDelayed(new VideoResumeRunnable(this), 100L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setEnabled(false);
    }
}
