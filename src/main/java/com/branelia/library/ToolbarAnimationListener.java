/*
 * Animator listener that gates backView in WatchTvActivity. With enabled false, the view is
 * disabled when the animation starts. With enabled true, it is re-enabled when the animation ends
 * or is cancelled, so it takes no taps while the animation runs.
 */
package com.branelia.library;

import android.animation.Animator;

class ToolbarAnimationListener implements Animator.AnimatorListener {
    final WatchTvActivity activity;
    final boolean enabled;

    ToolbarAnimationListener(WatchTvActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (!enabled) {
            activity.backView.setEnabled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (enabled) {
            activity.backView.setEnabled(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation leaves the same state as a finished one.
        onAnimationEnd(animation);
    }
}
