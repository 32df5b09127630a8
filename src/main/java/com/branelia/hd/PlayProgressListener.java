/*
 * Receives the playback position in milliseconds and mirrors it on the progress bar and duration
 * text, and on the fullscreen ones too while fullscreen is on.
 */
package com.branelia.hd;

import com.branelia.util.TimeTextUtils;
import com.branelia.widget.VideoProgressCallback;

class PlayProgressListener implements VideoProgressCallback {
    final HDStoryDetailsActivity activity;

    PlayProgressListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // playbackSeconds keeps the fraction while the bars and text use whole seconds: 2500 gives
        // 2.5 here and 2 below.
        activity.playbackSeconds = (float) progress / 1000;
        activity.progressBar.setProgress(progress / 1000);
        activity.durationView.setText(TimeTextUtils.formatDuration(progress / 1000));
        if (activity.fullscreen) {
            activity.fullscreenProgress.setProgress(progress / 1000);
            activity.fullscreenDuration.setText(TimeTextUtils.formatDuration(progress / 1000));
        }
    }
}
