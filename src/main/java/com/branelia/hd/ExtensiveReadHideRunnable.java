/*
 * UI step of the auto hide timer that hides the bottom controls and back button together. It does
 * so only when the controls are showing and the video view exists and is playing, so a paused
 * video keeps its controls.
 */
package com.branelia.hd;

import android.view.View;

class ExtensiveReadHideRunnable implements Runnable {

    final ExtensiveReadHideTask task;

    ExtensiveReadHideRunnable(ExtensiveReadHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.bottomLayout.getVisibility() == View.VISIBLE
                && task.activity.videoView != null && task.activity.videoView.isPlaying()) {
            task.activity.bottomLayout.setVisibility(View.GONE);
            task.activity.backButton.setVisibility(View.GONE);
        }
    }
}
