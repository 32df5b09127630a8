/*
 * Animator listener that gates the watch and speak tabs of WatchTvActivity around one animation.
 * With enabled false, both tabs are disabled when the animation starts. With enabled true, they
 * are re-enabled only when it ends or is cancelled, so neither tab takes taps while the animation
 * runs.
 */
package com.branelia.library;

import android.animation.Animator;

class ControlsAnimationListener implements Animator.AnimatorListener {
    final WatchTvActivity activity;
    final boolean enabled;

    ControlsAnimationListener(WatchTvActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        if (!enabled) {
            activity.watchTab.setEnabled(false);
            activity.speakTab.setEnabled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if (enabled) {
            activity.watchTab.setEnabled(true);
            activity.speakTab.setEnabled(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation leaves the same state as a finished one.
        onAnimationEnd(animation);
    }
}
