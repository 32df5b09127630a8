package com.branelia.library;

import android.view.animation.Animation;

/**
 * With enabled false, both tabs are disabled when the animation starts. With enabled true, they
 * stay as they were until the animation ends, and only then are re-enabled.
 */
class ControlsAnimationListener implements Animation.AnimationListener {
    final WatchTvActivity activity;
    final boolean enabled;

    ControlsAnimationListener(WatchTvActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if (!enabled) {
            activity.watchTab.setEnabled(false);
            activity.speakTab.setEnabled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        if (enabled) {
            activity.watchTab.setEnabled(true);
            activity.speakTab.setEnabled(true);
        }
    }

}
