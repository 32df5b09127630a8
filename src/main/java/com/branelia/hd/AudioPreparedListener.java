/*
 * Sets the story activity's playerPrepared flag once the player reports preparation finished;
 * AudioPlayRunnable clears it on failure.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayRunnable task;
    AudioPreparedListener(AudioPlayRunnable task) {
        this.task = task;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        task.activity.playerPrepared = true;
    }
}
