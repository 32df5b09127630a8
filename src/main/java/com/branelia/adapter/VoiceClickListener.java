/*
 * Click handler on a voice bubble that hands its model to CommentListAdapter.playVoice, which
 * stops any other clip before playing this one.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDMsgModel;

class VoiceClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    VoiceClickListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.playVoice(model);
    }
}
