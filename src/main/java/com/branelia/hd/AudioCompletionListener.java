/*
 * Pauses the story activity's audio, reached through the owning AudioPlayRunnable, when the player
 * reports playback completion.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayRunnable task;
    AudioCompletionListener(AudioPlayRunnable task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        task.activity.pauseAudio();
    }
}
