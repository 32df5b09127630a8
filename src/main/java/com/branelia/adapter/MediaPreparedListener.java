package com.branelia.adapter;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final StoryPlayRunnable2 owner;

    MediaPreparedListener(StoryPlayRunnable2 owner) {
        this.owner = owner;
    }

    /**
     * Marks the adapter's shared player as ready once preparation succeeds.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.adapter.prepared = true;
    }
}
