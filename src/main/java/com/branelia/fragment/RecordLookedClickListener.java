/*
 * Handles a click on a study record row. When the host activity is the user center, the comments
 * for the record's lesson log are opened. In every case the record's looked flag is set to 0 and
 * the row's looked marker is hidden.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDStudyRecordModel;

class RecordLookedClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;
    final HDStudyRecordModel model;
    final StudyRecordViewHolder holder;

    RecordLookedClickListener(HDOtherCenterFragment fragment, HDStudyRecordModel model,
                              StudyRecordViewHolder holder) {
        this.fragment = fragment;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getParentActivity() instanceof HDUserCenterActivity) {
            ((HDUserCenterActivity) fragment.getParentActivity())
                    .showComment(model.lessonLogid);
        }
        model.looked = 0;
        holder.lookedView.setVisibility(View.GONE);
    }

}
