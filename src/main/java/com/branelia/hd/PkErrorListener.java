/*
 * Returns false, which under MediaPlayer's contract marks the error unhandled, so the completion
 * listener is called next.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

class PkErrorListener implements MediaPlayer.OnErrorListener {
    final HDPKActivity activity;

    PkErrorListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
