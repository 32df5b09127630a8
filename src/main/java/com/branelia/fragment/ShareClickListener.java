/*
 * Shares one study record's score from its row. The record's title, cover path and score,
 * converted to a string, are passed to the share helper together with the host activity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.util.ShareUtil;

class ShareClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;
    final HDStudyRecordModel model;

    ShareClickListener(HDOtherCenterFragment fragment, HDStudyRecordModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        ShareUtil.shareScore(fragment.getParentActivity(),
                model.title, model.coverPath, "" + model.score);
    }
}
