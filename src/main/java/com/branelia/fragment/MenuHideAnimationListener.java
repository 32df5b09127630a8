/*
 * Keeps the WatchFragment controls in step with the bottom menu's hide animation. At start, the
 * menu buttons, video view and menu are disabled so taps can't land mid-slide. At end or cancel,
 * autoPlay is cleared, the video view is enabled again and the menu is hidden.
 */
package com.branelia.fragment;

import android.animation.Animator;

class MenuHideAnimationListener implements Animator.AnimatorListener {
    final WatchFragment fragment;

    MenuHideAnimationListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.autoPlay = false;
        fragment.videoView.setEnabled(true);
        fragment.progressBar.setEnabled(false);
        fragment.bottomMenus.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.swapLanguageButton.setEnabled(false);
        fragment.playVideoButton.setEnabled(false);
        fragment.videoView.setEnabled(false);
        fragment.bottomMenus.setEnabled(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation leaves the same state as a finished one.
        onAnimationEnd(animation);
    }
}
