/*
 * Handles the reply to a request for a post's child comments by writing straight into
 * HDBbsCommentActivity's fields. Every reply, success or failure, first hides the loading
 * indicator and ends the pull-to-refresh animation. A refreshing callback replaces the list and
 * the target message, while a non-refreshing one appends the next page.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.adapter.CommentListAdapter;
import com.branelia.network.response.HDMsgChildrenResponse;
import com.cyrerex.lib.http.HttpCallback;

class BbsChildrenCallback extends HttpCallback<HDMsgChildrenResponse> {
    final HDBbsCommentActivity activity;
    final boolean refreshing;

    BbsChildrenCallback(HDBbsCommentActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(HDMsgChildrenResponse hdMsgChildrenResponse) {
        this.onChildrenLoaded(hdMsgChildrenResponse);
    }

    @Override
    public void onFailed(HDMsgChildrenResponse hdMsgChildrenResponse, Throwable throwable) {
        this.onChildrenFailed(hdMsgChildrenResponse, throwable);
    }

    public void onChildrenLoaded(HDMsgChildrenResponse response) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        if (response.isSuccess()) {
            if (refreshing) {
                // On refresh the old rows are dropped before the new ones are added, so the first
                // page replaces stale content.
                activity.messages.clear();
                activity.targetMessage = response.hdMsgModel;
            }
            if (response.hdMsgModels != null && response.hdMsgModels.size() > 0) {
                // page advances only when rows arrive and is never reset here, so an empty reply
                // leaves the next request on the same page number.
                activity.page++;
                activity.messages.addAll(response.hdMsgModels);
            } else {
                // An empty result stays silent on refresh, and only loading more shows the
                // no-more-data toast.
                if (!refreshing) {
                    activity.showToast(R.string.network_no_more_data);
                }
            }

            // The adapter is built once, on the first successful load, with the target message of
            // that moment; later loads change messages in place and only call
            // notifyDataSetChanged.
            if (activity.commentAdapter == null) {
                activity.commentAdapter = new CommentListAdapter(activity, activity.targetMessage, activity.messages);
                activity.listView.setAdapter(activity.commentAdapter);
            } else {
                activity.commentAdapter.notifyDataSetChanged();
            }
            if (refreshing) {
                // After a refresh the list scrolls back to its first row.
                activity.listView.getRefreshableView().setSelection(0);
            }
        }
    }

    /**
     * A failed request leaves messages and page untouched and shows nothing to the user.
     */
    public void onChildrenFailed(HDMsgChildrenResponse response, Throwable throwable) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
    }
}
