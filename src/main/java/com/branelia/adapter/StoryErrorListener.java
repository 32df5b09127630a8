/*
 * On a playback error, shows the cannot-listen toast. Returning false tells MediaPlayer the error
 * was not handled, so it goes on to call the completion listener.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class StoryErrorListener implements MediaPlayer.OnErrorListener {
    final StoryPlayRunnable runnable;

    StoryErrorListener(StoryPlayRunnable context) {
        this.runnable = context;
    }

    public boolean onError(MediaPlayer player, int what, int extra) {
        ToastUtils.showToast(runnable.adapter.context, R.string.story_cannot_be_listen);
        return false;
    }
}
