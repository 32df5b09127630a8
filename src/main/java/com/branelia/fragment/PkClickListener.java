/*
 * Opens the PK screen for one study record of the viewed student, passing the fragment's student
 * id and info along with the record. It then reports the click to the tracking service under a
 * fixed action parameter.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDPKActivity;
import com.branelia.network.model.HDStudyRecordModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class PkClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;
    final HDStudyRecordModel model;

    PkClickListener(HDOtherCenterFragment fragment, HDStudyRecordModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        HDPKActivity.start(fragment.getActivity(),
                fragment.studentId, fragment.stuInfo, model);
        StatReporter.getInstance().reportClick(fragment.getParentActivity(), StatParams.actionParam36);
    }
}
