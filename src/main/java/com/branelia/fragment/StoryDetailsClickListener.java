/*
 * Opens the story details screen for a study record. The scene id and version come from the
 * clicked record, while the scene title comes from the separate title record passed in alongside
 * it.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.network.model.HDStudyRecordModel;

class StoryDetailsClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;
    final HDStudyRecordModel model;
    final HDStudyRecordModel titleRecord;

    StoryDetailsClickListener(HDOtherCenterFragment fragment, HDStudyRecordModel model, HDStudyRecordModel titleRecord) {
        this.fragment = fragment;
        this.model = model;
        this.titleRecord = titleRecord;
    }

    @Override
    public void onClick(View v) {
        HDStoryDetailsActivity.start(fragment.getParentActivity(),
                model.sceneId, titleRecord.sceneTitle, model.version);
    }

}
