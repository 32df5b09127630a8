/*
 * Sets the story adapter's prepared flag once MediaPlayer reports the data source ready;
 * StoryDetailPlayRunnable registers it before calling prepare.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final StoryDetailPlayRunnable owner;

    MediaPreparedListener(StoryDetailPlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.adapter.prepared = true;
    }
}
