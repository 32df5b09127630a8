/*
 * When PCM playback finishes, it clears the activity's user-speaking flag and refreshes the
 * controls to match.
 */
package com.branelia.hd;

import com.branelia.util.PlaybackCallback;

class LessonDownloadCallback implements PlaybackCallback {
    final LessonDownloadTask task;

    LessonDownloadCallback(LessonDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onPlaybackFinished() {
        task.activity.isUserSpeaking = false;
        task.activity.refreshControls();
    }
}
