/*
 * Playback error callback for the extensive read video that only pauses playback and ignores the
 * MediaPlayer, what and extra values.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

import com.branelia.widget.VideoPlaybackErrorCallback;

class ExtensiveReadCompletionListener implements VideoPlaybackErrorCallback {

    final HDExtensiveReadActivity activity;

    ExtensiveReadCompletionListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackError(MediaPlayer mp, int what, int extra) {
        activity.pausePlayback();
    }
}
