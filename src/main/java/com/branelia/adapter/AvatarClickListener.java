/*
 * Avatar click handler for the first message in a comment thread. It opens the user center for the
 * model's userid only when role is 1 or lower, so avatars that carry the teacher flag (role above
 * 1) do nothing when tapped.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDMsgModel;

class AvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final HDMsgModel model;

    AvatarClickListener(CommentListAdapter adapter, HDMsgModel model) {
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
