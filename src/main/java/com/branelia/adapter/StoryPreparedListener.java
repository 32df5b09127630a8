/*
 * Marks the list adapter's player as prepared once MediaPlayer reports it is ready, which lets
 * startPlayback resume it instead of building a new one.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

class StoryPreparedListener implements MediaPlayer.OnPreparedListener {
    final StoryPlayRunnable runnable;

    StoryPreparedListener(StoryPlayRunnable context) {
        this.runnable = context;
    }

    public void onPrepared(MediaPlayer player) {
        runnable.adapter.prepared = true;
    }
};
