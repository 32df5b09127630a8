/*
 * On a video playback error, pauses the video and sets needReset, the same flag the completion
 * handler sets; the error codes are not examined.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

import com.branelia.widget.VideoPlaybackErrorCallback;

class MediaErrorListener implements VideoPlaybackErrorCallback {
    final HDStoryDetailsActivity activity;

    MediaErrorListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackError(MediaPlayer mp, int what, int extra) {
        activity.pauseVideo();
        activity.needReset = true;
    }
}
