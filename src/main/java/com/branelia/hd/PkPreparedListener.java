/*
 * Receives the media player's prepared event but does nothing with it.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

class PkPreparedListener implements MediaPlayer.OnPreparedListener {
    final HDPKActivity activity;

    PkPreparedListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
