/*
 * Counterpart to the hide listener for the bottom menu's show animation. While it runs, the video
 * view is disabled and the progress bar enabled. At end or cancel, the controls are enabled again,
 * autoPlay is set, the menu is made visible and the auto-hide is rescheduled.
 */
package com.branelia.fragment;

import android.view.View;
import android.animation.Animator;

class MenuShowAnimationListener implements Animator.AnimatorListener {
    final WatchFragment fragment;

    MenuShowAnimationListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.swapLanguageButton.setEnabled(true);
        fragment.playVideoButton.setEnabled(true);
        fragment.videoView.setEnabled(true);
        // autoPlay true marks the menu as shown, which makes PlayPauseClickListener slide it out
        // on the next tap.
        fragment.autoPlay = true;
        fragment.bottomMenus.setEnabled(true);
        fragment.bottomMenus.setVisibility(View.VISIBLE);
        fragment.scheduleHideControls();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.videoView.setEnabled(false);
        fragment.progressBar.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation leaves the same state as a finished one.
        onAnimationEnd(animation);
    }
}
