/*
 * Registered by StoryDetailPlayRunnable; when the player reports completion, it pauses playback
 * through the owning runnable's adapter.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final StoryDetailPlayRunnable owner;

    MediaCompletionListener(StoryDetailPlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.adapter.pause();
    }
}
