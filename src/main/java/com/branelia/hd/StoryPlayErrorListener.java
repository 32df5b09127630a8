/*
 * On any audio playback error, pauses audio and shows the cannot-listen toast. Returning false
 * tells MediaPlayer the error was not handled, so its completion listener is called.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

import com.branelia.R;

class StoryPlayErrorListener implements MediaPlayer.OnErrorListener{
    final AudioPlayRunnable owner;

    StoryPlayErrorListener(AudioPlayRunnable owner){
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.activity.pauseAudio();
        owner.activity.showToastInUIThread(owner.activity.getString(R.string.story_cannot_be_listen));
        return false;
    }
}
