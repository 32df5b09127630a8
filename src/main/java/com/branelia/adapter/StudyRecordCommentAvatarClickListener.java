/*
 * Opens the user center for a study-record comment's author when the avatar is tapped, reading the
 * model's userid field. It does so only for role 1 or below, so a tap on a teacher's avatar, role
 * above 1, does nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDStudyRecordCommentModel;

class StudyRecordCommentAvatarClickListener implements View.OnClickListener {

    final CommentPanelAdapter adapter;

    StudyRecordCommentAvatarClickListener(CommentPanelAdapter outer,
                                          HDStudyRecordCommentModel model) {
        adapter = outer;
        this.model = model;
    }

    final HDStudyRecordCommentModel model;

    @Override
    public void onClick(View v) {

        if (model.role <= 1) {
            HDUserCenterActivity.start(adapter.context, model.userid);
        }
    }

}
