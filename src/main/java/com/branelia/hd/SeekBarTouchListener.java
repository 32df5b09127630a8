package com.branelia.hd;

import android.view.View;

import com.branelia.widget.VideoCompletionCallback;

/**
 * On completion this marks the video to restart from zero, leaves fullscreen and hides the hint if
 * in fullscreen, then shows the play icons.
 */
class SeekBarTouchListener implements VideoCompletionCallback {
    final HDStoryDetailsActivity activity;

    SeekBarTouchListener(final HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCompleted() {
        activity.needReset = true;
        if (activity.fullscreen) {
            activity.setVideoControlsVisible(false);
            activity.hintImg.setVisibility(View.GONE);
        }
        activity.pauseVideo();
    }
}
