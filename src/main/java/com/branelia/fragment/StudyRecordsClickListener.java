/*
 * Opens the full study records screen for the viewed student. It passes the fragment's student id
 * and the student info that UserInfoCallback stores after a successful load.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDStudyRecordsActivity;

class StudyRecordsClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;

    StudyRecordsClickListener(HDOtherCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HDStudyRecordsActivity.start(fragment.getParentActivity(),
                fragment.studentId, fragment.stuInfo);
    }

}
