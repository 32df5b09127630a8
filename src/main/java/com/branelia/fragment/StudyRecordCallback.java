/*
 * Handles the study record list for the other user's center. The host activity's loading indicator
 * is hidden in both outcomes. The list goes to loadStudyRecords only when the response succeeds
 * and the list is not null, and an empty list is still passed on.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDStudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudyRecordCallback extends HttpCallback<HDStudyRecordResponse> {

    final HDOtherCenterFragment fragment;

    StudyRecordCallback(HDOtherCenterFragment fragment) {
        this.fragment = fragment;
    }

    public void applyStudyRecords(HDStudyRecordResponse response) {
        fragment.getParentActivity().showLoading(false);
        if (response.isSuccess() && response.hdStudyRecordListModels != null) {
            fragment.loadStudyRecords(response.hdStudyRecordListModels);
        }
    }

    public void onStudyRecordsError(HDStudyRecordResponse response, Throwable e) {
        fragment.getParentActivity().showLoading(false);
    }

    @Override
    public void onFailed(HDStudyRecordResponse o, Throwable e) {
        onStudyRecordsError(o, e);
    }

    @Override
    public void onSuccess(HDStudyRecordResponse o) {
        applyStudyRecords(o);
    }

}
