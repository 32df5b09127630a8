/*
 * Shows a toast saying the story cannot be played when the player reports an error.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final StoryDetailPlayRunnable owner;

    MediaErrorListener(StoryDetailPlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast(owner.adapter.context, R.string.story_cannot_be_listen);
        // Returning false marks the error as unhandled, so MediaPlayer then calls the
        // OnCompletionListener, which pauses the adapter.
        return false;
    }
}
