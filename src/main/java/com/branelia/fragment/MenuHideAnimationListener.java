package com.branelia.fragment;

import android.view.animation.Animation;

class MenuHideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final WatchFragment fragment;

    MenuHideAnimationListener(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // autoPlay false marks the menu as hidden for the play/pause toggle.
        fragment.autoPlay = false;
        fragment.videoView.setEnabled(true);
        fragment.progressBar.setEnabled(false);
        fragment.bottomMenus.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Controls are disabled while the menu slides out. When it ends, only the video view is
     * re-enabled and the menu is set to GONE.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        fragment.swapLanguageButton.setEnabled(false);
        fragment.playVideoButton.setEnabled(false);
        fragment.videoView.setEnabled(false);
        fragment.bottomMenus.setEnabled(false);
    }
}
