/*
 * Prepared callback that marks its model as playing (2). playVoice calls it after mp.start(), so
 * the list refresh shows the animated icon once audio runs.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    VoicePreparedListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        adapter.setPlayerState(model, 2);
    }
}
