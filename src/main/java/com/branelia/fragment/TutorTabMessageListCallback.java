/*
 * Handles the message tab list reply. It stops the loading and refresh indicators, then on success
 * clears or keeps the current messages according to its flag, adds what came back, and redraws.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorTabMessageListCallback extends HttpCallback<HDTutorMessageListResponse> {

    final HDTutorTabMsgFragment fragment;
    final boolean clearExisting;

    TutorTabMessageListCallback(HDTutorTabMsgFragment fragment, boolean clearExisting) {
        this.fragment = fragment;
        this.clearExisting = clearExisting;
    }

    @Override
    public void onSuccess(HDTutorMessageListResponse response) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
        if (response.isSuccess()) {
            // With the flag false, the reply is appended after the messages already shown.
            if (clearExisting) fragment.messages.clear();
            if (response.messageList != null && response.messageList.size() > 0) {
                fragment.messages.addAll(response.messageList);
            } else {
                // The empty notice is built whenever the reply is empty, including when the reply
                // is being appended to messages already in the list.
                fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(), fragment.getString(R.string.notify_no_msg));
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(HDTutorMessageListResponse response, Throwable throwable) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
    }
}
