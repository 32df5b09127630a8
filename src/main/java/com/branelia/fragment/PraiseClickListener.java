/*
 * Handles the praise button of a study record row. A record that is already praised only gets a
 * toast. Otherwise loading is shown and a praise is sent for the record's lesson log id, using the
 * current user's id and token, with PraiseCallback handling the reply.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.StudyRecordApi;
import com.branelia.network.model.HDStudyRecordModel;
import com.cyrerex.lib.utils.ToastUtils;

class PraiseClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;
    final HDStudyRecordModel model;
    final StudyRecordViewHolder holder;

    PraiseClickListener(HDOtherCenterFragment fragment, HDStudyRecordModel model, StudyRecordViewHolder holder) {
        this.fragment = fragment;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An isPraise value of 1 means praised. PraiseCallback sets this after a successful
        // request, so a later tap shows the toast and sends nothing.
        if (model.isPraise == 1) {
            ToastUtils.showToast(fragment.getParentActivity(),
                    fragment.getString(R.string.had_support));
        } else {
            fragment.getParentActivity().showLoading(true);
            StudyRecordApi.savePraise(AppParams.getInstance()
                            .getCurrentUser().userId.longValue(), AppParams.getInstance()
                            .getCurrentUser().token, model.lessonLogid,
                    new PraiseCallback(this));
        }
    }

}
