package com.branelia.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Handles the reply to a message-list request. Either outcome hides the loading indicator and ends
 * the pull-to-refresh spinner. On success the whole messages list is replaced by the reply; if the
 * reply is empty, an empty view is built. The list is then scrolled to the newest message.
 */
class TutorMessageListCallback extends HttpCallback<HDTutorMessageListResponse> {

	final HDContactTeacherFragment fragment;
	
	TutorMessageListCallback(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(HDTutorMessageListResponse response) {
		fragment.showLoading(false);
    	fragment.listView.onRefreshComplete();
    	
    	if (response.isSuccess()) {
    		// Messages are cleared before adding, so every load replaces the list rather than
    		// appending. This matches both refresh gestures passing true.
    		fragment.messages.clear();
    		if (response.messageList != null && response.messageList.size() > 0) {
    			fragment.messages.addAll(response.messageList);
    		} else {
    			fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(), 
    					fragment.getResources().getString(R.string.notify_no_msg));
    		}
    		fragment.adapter.notifyDataSetChanged();
    		
    		// Selects the last row so the newest message is visible, e.g. index 7 of 8 messages.
    		// The count check avoids selecting -1 on an empty list.
    		if (fragment.adapter.getCount() > 0) {
    			fragment.listView.getRefreshableView().setSelection(fragment.adapter.getCount() - 1);
    		}
    	}
	}

	@Override
	public void onFailed(HDTutorMessageListResponse response, Throwable error) {
		fragment.showLoading(false);
    	fragment.listView.onRefreshComplete();
	}

}
