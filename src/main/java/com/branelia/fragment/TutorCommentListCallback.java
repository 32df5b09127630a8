/*
 * Handles the comment record reply for the record tab. It replaces the records list, shows a
 * no-record notice when the reply is empty, and redraws. Both outcomes first end the refresh
 * animation and then the loading indicator.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorComentListResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorCommentListCallback extends HttpCallback<HDTutorComentListResponse> {

    final HDTutorTabRecordFragment fragment;

    TutorCommentListCallback(HDTutorTabRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HDTutorComentListResponse response) {
        fragment.listView.onRefreshComplete();
        fragment.showLoading(false);
        if (response.isSuccess()) {
            // Records are always cleared on success, and this callback has no append mode.
            fragment.records.clear();
            if (response.commentList != null && response.commentList.size() > 0) {
                fragment.records.addAll(response.commentList);
            } else {
                fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(),
                        fragment.getString(R.string.no_record_));
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(HDTutorComentListResponse response, Throwable throwable) {
        fragment.listView.onRefreshComplete();
        fragment.showLoading(false);
    }
}
