/*
 * Shares a study record's score through ShareUtil with the adapter's context, passing the record's
 * title, its cover path and the score turned into text by string concatenation.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.util.ShareUtil;

class ShareClickListener implements View.OnClickListener {

    final StudyRecordAdapter adapter;

    ShareClickListener(StudyRecordAdapter outer,
                       HDStudyRecordModel model) {
        adapter = outer;
        this.model = model;
    }

    final HDStudyRecordModel model;

    @Override
    public void onClick(View v) {
        ShareUtil.shareScore(adapter.context, model.title, model.coverPath,
                model.score + "");
    }

}
