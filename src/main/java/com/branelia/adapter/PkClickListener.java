/*
 * Handles the PK button on a study record. A record whose deleteStatus is 1 only shows a
 * removed-scene toast. Otherwise the PK screen starts with the record, plus the student record id
 * and student info read from static fields of HDStudyRecordsActivity, so those fields need values
 * before a tap.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.R;
import com.branelia.hd.HDPKActivity;
import com.branelia.hd.HDStudyRecordsActivity;
import com.branelia.network.model.HDStudyRecordModel;
import com.cyrerex.lib.utils.ToastUtils;

class PkClickListener implements View.OnClickListener {

    final StudyRecordAdapter adapter;

    PkClickListener(StudyRecordAdapter outer,
                    HDStudyRecordModel model) {
        adapter = outer;
        this.model = model;
    }

    final HDStudyRecordModel model;

    @Override
    public void onClick(View v) {
        if (model.deleteStatus == 1) {
            ToastUtils.showToast(adapter.context, R.string.notify_scene_removed);
        } else {
            HDPKActivity.start(adapter.context,
                    HDStudyRecordsActivity.studyRecordId,
                    HDStudyRecordsActivity.studentInfo, model);
        }
    }
}
