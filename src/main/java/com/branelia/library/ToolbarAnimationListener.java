package com.branelia.library;

import android.view.animation.Animation;

/**
 * With enabled false, the back view is disabled as the animation starts. With enabled true, it is
 * re-enabled only when the animation ends.
 */
class ToolbarAnimationListener implements Animation.AnimationListener {
    final WatchTvActivity activity;
    final boolean enabled;

    ToolbarAnimationListener(WatchTvActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!enabled) {
            activity.backView.setEnabled(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (enabled) {
            activity.backView.setEnabled(true);
        }
    }

}
