/*
 * Opens the comments of one study record when its comment button is tapped, choosing the action by
 * the type of the adapter's context. In a user or teacher space, it stores the record's lesson log
 * id and scene id in the static fields of StudyRecordAdapter and asks the activity to show its
 * comment fragment. In HDStudyRecordsActivity, it passes the lesson log id to showComment. Both
 * paths clear the record's looked flag and hide the hint dot; any other context does nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDStudyRecordsActivity;
import com.branelia.hd.HDTeacherSpaceActivity;
import com.branelia.hd.HDUserSpaceActivity;
import com.branelia.network.model.HDStudyRecordModel;

class ViewRecordClickListener implements View.OnClickListener {

    final StudyRecordAdapter adapter;

    ViewRecordClickListener(StudyRecordAdapter outer,
                            HDStudyRecordModel model, ViewHolderCoverExtended holder) {
        adapter = outer;
        this.model = model;
        this.itemHolder = holder;
    }

    final HDStudyRecordModel model;
    final ViewHolderCoverExtended itemHolder;

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof HDUserSpaceActivity
                || adapter.context instanceof HDTeacherSpaceActivity) {
            // The ids are stored in the static fields before the comment fragment is asked to
            // show.
            StudyRecordAdapter.lastLessonLogId = model.lessonLogid;
            StudyRecordAdapter.lastSceneId = model.sceneId;
            ((HDUserSpaceActivity) adapter.context).showCommentFragment();
            // Clearing looked keeps the dot hidden when the card is bound again, not just on the
            // view changed here.
            model.looked = 0;
            itemHolder.icon2.setVisibility(View.GONE);
            // Returning here ends handling after the space-screen path, so the
            // HDStudyRecordsActivity branch below is not checked.
            return;
        }
        if (adapter.context instanceof HDStudyRecordsActivity) {
            ((HDStudyRecordsActivity) adapter.context).showComment(model.lessonLogid);
            // Same flag and dot reset as the space-screen path, so the card looks read after
            // either route.
            model.looked = 0;
            itemHolder.icon2.setVisibility(View.GONE);
        }
    }
}
