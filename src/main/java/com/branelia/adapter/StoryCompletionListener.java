/*
 * When a story's audio reaches its end, this pauses the list adapter's player and does not release
 * it.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

class StoryCompletionListener implements MediaPlayer.OnCompletionListener {
    final StoryPlayRunnable runnable;

    StoryCompletionListener(StoryPlayRunnable context) {
        this.runnable = context;
    }

    public void onCompletion(MediaPlayer player) {
        runnable.adapter.pause();
    }

}
