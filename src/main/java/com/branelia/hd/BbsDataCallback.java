/*
 * Handles the reply to the main post data request for HDBbsCommentActivity, reading the target
 * message and child comments from the hdMsgChildrenResponse nested inside it. Every reply, success
 * or failure, first hides loading and ends the pull-to-refresh animation. A refreshing callback
 * clears the list and takes a new target message, while a non-refreshing one appends a page.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.adapter.CommentListAdapter;
import com.branelia.network.response.HDMainBbsDataResponse;
import com.cyrerex.lib.http.HttpCallback;

class BbsDataCallback extends HttpCallback<HDMainBbsDataResponse> {
    final HDBbsCommentActivity activity;
    final boolean refreshing;

    BbsDataCallback(HDBbsCommentActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(HDMainBbsDataResponse hdMainBbsDataResponse) {
        this.onBbsDataLoaded(hdMainBbsDataResponse);
    }

    @Override
    public void onFailed(HDMainBbsDataResponse hdMainBbsDataResponse, Throwable throwable) {
        this.onBbsDataFailed(hdMainBbsDataResponse, throwable);
    }

    public void onBbsDataLoaded(HDMainBbsDataResponse response) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        if (response.isSuccess()) {
            if (refreshing) {
                // Clearing before adding means a refresh shows only the newly fetched first page.
                activity.messages.clear();
                activity.targetMessage = response.hdMsgChildrenResponse.hdMsgModel;
            }
            if (response.hdMsgChildrenResponse.hdMsgModels != null && response.hdMsgChildrenResponse.hdMsgModels.size() > 0) {
                // page is only incremented, and only when the page held rows, so an empty reply
                // asks for the same page next time.
                activity.page++;
                activity.messages.addAll(response.hdMsgChildrenResponse.hdMsgModels);
            } else {
                // No-more-data is reported only when loading further pages, never on a refresh.
                if (!refreshing) {
                    activity.showToast(R.string.network_no_more_data);
                }
            }

            // The first successful load creates the adapter with the current target message and
            // list; later loads only tell it that messages changed.
            if (activity.commentAdapter == null) {
                activity.commentAdapter = new CommentListAdapter(activity, activity.targetMessage, activity.messages);
                activity.listView.setAdapter(activity.commentAdapter);
            } else {
                activity.commentAdapter.notifyDataSetChanged();
            }
            if (refreshing) {
                // After a refresh the list jumps back to its top row.
                activity.listView.getRefreshableView().setSelection(0);
            }
        }
    }

    public void onBbsDataFailed(HDMainBbsDataResponse response, Throwable throwable) {
        // Failure leaves the list, target message and page as they were and shows no message.
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
    }
}
