/*
 * Handles one page of study-record comments. Either outcome hides the loading indicator and ends
 * the pull-to-refresh spinner. A successful reply is merged into studyRecordComments, advances
 * page, shows the list and notifies the adapter. The refresh flag, set at construction, decides
 * whether existing comments are replaced or appended to.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.HDStudyRecordCommentResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudyRecordCommentCallback extends HttpCallback<HDStudyRecordCommentResponse> {

	final HDCommentFragment fragment;
	final boolean refresh;
	
	StudyRecordCommentCallback(HDCommentFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(HDStudyRecordCommentResponse response) {
		fragment.showLoading(false);
    	fragment.pullListView.onRefreshComplete();
		
    	if (response.isSuccess()) {
    		// On a refresh with no comments, the empty view replaces the list and returns at once.
    		// studyRecordComments is not cleared, and page does not move.
    		if (refresh && (response.hdStudyRecordCommentModels == null || 
    				response.hdStudyRecordCommentModels.size() == 0)) {
    			fragment.emptyView.setVisibility(View.VISIBLE);
    			fragment.pullListView.setVisibility(View.GONE);
    			return;
    		}
    		
    		// On a load-more, a null list changes nothing. An empty list still passes this check
    		// and advances page by one.
    		if (response.hdStudyRecordCommentModels == null) {
    			return;
    		}
    		
    		if (refresh) {
    			fragment.studyRecordComments.clear();
    		}
    		
    		fragment.studyRecordComments.addAll(response.hdStudyRecordCommentModels);
    		fragment.page++;
    		
    		fragment.emptyView.setVisibility(View.GONE);
    		fragment.pullListView.setVisibility(View.VISIBLE);
    		fragment.adapter.notifyDataSetChanged();
    	}
	}

	@Override
	public void onFailed(HDStudyRecordCommentResponse response, Throwable error) {
		fragment.showLoading(false);
    	fragment.pullListView.onRefreshComplete();
	}

}
