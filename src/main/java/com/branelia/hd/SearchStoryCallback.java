/*
 * Receives a story search response for the search screen. On success it appends the returned
 * stories to storyList and refreshes the adapter.
 */
package com.branelia.hd;

import com.branelia.network.response.HDSearchStoryResponse;
import com.cyrerex.lib.http.HttpCallback;

class SearchStoryCallback extends HttpCallback<HDSearchStoryResponse> {

    final HDSearchActivity activity;

    SearchStoryCallback(HDSearchActivity activity) {
        this.activity = activity;
    }

    public void onStoriesLoaded(HDSearchStoryResponse response) {
        if (response.isSuccess()) {
            // Results are appended rather than replaced, so entries already in storyList stay in
            // front of them.
            activity.storyList.addAll(response.hdSearchStoryModels);
            activity.adapter.notifyDataSetChanged();
        } else {
            // The loading indicator is hidden only on the failure paths; a successful load leaves
            // it as it is.
            activity.showLoading(false);
        }
    }

    public void onStoriesFailed(HDSearchStoryResponse response, Throwable t) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDSearchStoryResponse o, Throwable t) {
        onStoriesFailed(o, t);
    }

    @Override
    public void onSuccess(HDSearchStoryResponse o) {
        onStoriesLoaded(o);
    }
}
