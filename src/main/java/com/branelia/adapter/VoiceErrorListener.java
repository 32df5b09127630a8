/*
 * MediaPlayer error callback that sets its model to idle (0). It returns false so the error counts
 * as unhandled and MediaPlayer still calls the completion listener.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class VoiceErrorListener implements MediaPlayer.OnErrorListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    VoiceErrorListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        adapter.setPlayerState(model, 0);
        return false;
    }
}
