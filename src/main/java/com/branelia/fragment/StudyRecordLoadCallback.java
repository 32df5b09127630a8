/*
 * HTTP callback for one page of study records. On success it appends the page to the adapter's
 * record list, clearing the list first on a refresh, and then refreshes the adapter. On failure it
 * only hides the loading state and completes the pull-to-refresh.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.model.HDStudyRecordListModel;
import com.branelia.network.response.HDStudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class StudyRecordLoadCallback extends HttpCallback<HDStudyRecordResponse> {

    final HDStudyrecordFragment fragment;
    /**
     * The page number requested; it is used only to tell an empty first page from running out of
     * later pages.
     */
    final int page;
    final boolean refresh;

    StudyRecordLoadCallback(HDStudyrecordFragment fragment, boolean refresh, int page){
        super();
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }

    public void handleResponse(HDStudyRecordResponse response){
        this.fragment.showLoading(false);
        this.fragment.recordList.onRefreshComplete();
        if(response.isSuccess()) {
            // The adapter's own list is edited in place, so the later notifyDataSetChanged is what
            // shows the change.
            ArrayList<HDStudyRecordListModel> arrayList = this.fragment.adapter.getRecords();
            if(this.refresh) {
                arrayList.clear();
            }

            if (response.hdStudyRecordListModels != null && response.hdStudyRecordListModels.size() > 0) {
                arrayList.addAll(response.hdStudyRecordListModels);
            }
            else {
                // An empty page 1 shows the no-record empty view, and with refresh true the list
                // is then empty. An empty later page keeps the rows and shows a no-more-data
                // toast.
                if (this.page == 1) {
                    this.fragment.constructEmptyView((AbsListView) this.fragment.recordList.getRefreshableView(), this.fragment.getString(R.string.no_record));
                }
                else {
                    this.fragment.showToast(R.string.network_no_more_data);
                }

            }

            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    public void handleError(HDStudyRecordResponse response, Throwable throwable){
        this.fragment.showLoading(false);
        this.fragment.recordList.onRefreshComplete();
    }

    @Override
    public void onFailed(HDStudyRecordResponse response, Throwable throwable){
        this.handleError( response, throwable);
    }

    @Override
    public void onSuccess(HDStudyRecordResponse response){
        this.handleResponse( response);
    }
}
