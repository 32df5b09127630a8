/*
 * Merges a page of feedback from the server into the feedback fragment's list adapter. The refresh
 * flag given at construction decides the mode: the page replaces the adapter's list when true and
 * is appended when false. An empty or null page in append mode gives a no-more toast instead.
 * After a successful reply, the empty message is shown or hidden based on the adapter's final
 * size.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.network.response.HDFeedbackResponse;
import com.cyrerex.lib.http.HttpCallback;

class FeedbackListCallback extends HttpCallback<HDFeedbackResponse> {
    final HDSettingsFeedbackFragment fragment;
    final boolean refresh;

    FeedbackListCallback(HDSettingsFeedbackFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void onFeedbacksLoaded(HDFeedbackResponse response) {
        // Loading and the pull-to-refresh spinner are stopped before the success check, so an
        // unsuccessful reply still ends them.
        this.fragment.showLoading(false);
        this.fragment.feedbackList.onRefreshComplete();
        if (response.isSuccess()) {
            if (response.isSuccess()) {
                // In refresh mode the list is cleared and refilled even when the page is empty. An
                // empty page therefore leaves the list empty and shows the empty message.
                if (this.refresh) {
                    this.fragment.adapter.getFeedbacks().clear();
                    this.fragment.adapter.getFeedbacks().addAll(response.hdFeedbackModels);
                    this.fragment.adapter.notifyDataSetChanged();
                } else if (response.hdFeedbackModels != null && response.hdFeedbackModels.size() != 0) {
                    this.fragment.adapter.getFeedbacks().addAll(response.hdFeedbackModels);
                    this.fragment.adapter.notifyDataSetChanged();
                } else {
                    this.fragment.showToast(this.fragment.getString(R.string.nomore));
                }
                if (this.fragment.adapter.getFeedbacks().size() == 0 || this.fragment.adapter.getFeedbacks() == null) {
                    this.fragment.emptyMessage.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.emptyMessage.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onFeedbacksFailed(HDFeedbackResponse response, Throwable t) {
        this.fragment.showLoading(false);
        // Failure also ends the spinner; without this, a failed pull would leave the list stuck in
        // its refreshing state.
        this.fragment.feedbackList.onRefreshComplete();
    }

    @Override
    public void onFailed(HDFeedbackResponse response, Throwable t) {
        onFeedbacksFailed(response, t);
    }

    @Override
    public void onSuccess(HDFeedbackResponse response) {
        onFeedbacksLoaded(response);
    }
}
