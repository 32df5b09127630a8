/*
 * Sends a praise for one study record on click, using the current user's id and token and the
 * record's lesson log id, and hands the reply to a PraiseCallback. A record already marked praised
 * only gets a toast. isPraise changes only when that callback succeeds, so each tap made before
 * the reply arrives sends another request.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.StudyRecordApi;
import com.branelia.network.model.HDStudyRecordModel;
import com.cyrerex.lib.utils.ToastUtils;

class PraiseClickListener implements View.OnClickListener {

    final StudyRecordAdapter adapter;

    PraiseClickListener(StudyRecordAdapter outer,
                        HDStudyRecordModel model) {
        adapter = outer;
        this.model = model;
    }

    final HDStudyRecordModel model;

    @Override
    public void onClick(View v) {
        if (model.isPraise == 1) {
            ToastUtils.showToast(adapter.context,
                    adapter.context.getResources().getString(R.string.had_support));

        } else {
            StudyRecordApi.savePraise(
                    AppParams.getInstance().getCurrentUser().userId,
                    AppParams.getInstance().getCurrentUser().token,
                    model.lessonLogid, new PraiseCallback(this));
        }
    }

}
