/*
 * MediaPlayer completion callback that sets its model back to idle (0) through setPlayerState,
 * which refreshes the list so the icon stops animating.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    VoiceCompletionListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.setPlayerState(model, 0);
    }
}
