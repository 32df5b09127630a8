/*
 * Opens the user center for a scene comment's author when the avatar is tapped, but only for role
 * 1 or below; a tap on a teacher's avatar, role above 1, does nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDSceneCommentModel;

class SceneCommentAvatarClickListener implements View.OnClickListener {

    final CommentPanelAdapter adapter;

    SceneCommentAvatarClickListener(CommentPanelAdapter outer,
                                    HDSceneCommentModel model) {
        adapter = outer;
        this.model = model;
    }

    final HDSceneCommentModel model;

    @Override
    public void onClick(View v) {

        if (model.role <= 1) {
            HDUserCenterActivity.start(adapter.context, model.userId);
        }
    }
}
