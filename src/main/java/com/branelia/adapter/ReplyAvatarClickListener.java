/*
 * Avatar click handler for reply rows, with the same rule as the first message: it opens the user
 * center for the model's userid only when role is 1 or lower.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDMsgModel;

class ReplyAvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    ReplyAvatarClickListener(CommentListAdapter adapter, HDMsgModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (model.role <= 1) {
            HDUserCenterActivity.start(adapter.context, model.userid);
        }
    }
}
