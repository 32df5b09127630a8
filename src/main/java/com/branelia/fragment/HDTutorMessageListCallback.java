/*
 * Handles the conversation load for HDTutorMessageFragment. On any reply it stops the loading
 * indicator and the pull-to-refresh animation. On a successful reply it replaces the whole message
 * list, shows an empty notice when nothing came back, redraws, and scrolls to the bottom.
 */
package com.branelia.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;

class HDTutorMessageListCallback extends HttpCallback<HDTutorMessageListResponse> {

    final HDTutorMessageFragment fragment;

    HDTutorMessageListCallback(HDTutorMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HDTutorMessageListResponse response) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
        if (response.isSuccess()) {
            // Every success replaces the list; this callback never appends pages.
            fragment.messages.clear();
            if (response.messageList != null && response.messageList.size() > 0) {
                fragment.messages.addAll(response.messageList);
            } else {
                // The empty view is attached to the inner list, which is why the refreshable view
                // is cast to AbsListView.
                fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(),
                        fragment.getString(R.string.notify_no_msg));
            }
            fragment.adapter.notifyDataSetChanged();
            // Scroll to the newest message
            if (fragment.adapter.getCount() > 0) {
                fragment.listView.getRefreshableView().setSelection(fragment.adapter
                        .getCount() - 1);
            }
        }
    }

    @Override
    public void onFailed(HDTutorMessageListResponse response, Throwable throwable) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
    }
}
