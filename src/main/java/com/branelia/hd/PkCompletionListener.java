/*
 * When media playback completes, it disables the click layer, clears idle, updates the listen-self
 * and mic buttons, and plays the caption at currentIndex.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

import com.branelia.network.model.HDCaptionModel;

class PkCompletionListener implements MediaPlayer.OnCompletionListener {
    final HDPKActivity activity;

    PkCompletionListener(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.setClickLayoutEnabled(false);
        activity.idle = false;
        activity.updateListenSelfButton();
        activity.updateMicButton();

        HDCaptionModel model = activity.captions.get(activity.currentIndex);
        activity.playCaption(model);
    }
}
