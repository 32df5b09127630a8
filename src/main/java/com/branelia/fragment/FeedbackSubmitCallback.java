/*
 * Handles the reply to a feedback submission. The success and failure paths both hide loading.
 * Only a successful reply shows a confirmation toast and reloads the list with loadFeedback(true).
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class FeedbackSubmitCallback extends HttpCallback<GyBaseResponse> {
    final HDSettingsFeedbackFragment fragment;

    FeedbackSubmitCallback(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public void onSubmitSuccess(GyBaseResponse baseResponse) {
        this.fragment.showLoading(false);
        if (baseResponse.isSuccess()) {
            this.fragment.showToast(this.fragment.getString(R.string.complete_submit));
            this.fragment.loadFeedback(true);
        }
    }

    public void onSubmitFailed(GyBaseResponse baseResponse, Throwable t) {
        // A failure shows no message; the only visible effect is that loading ends.
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(GyBaseResponse response, Throwable t) {
        onSubmitFailed(response, t);
    }

    @Override
    public void onSuccess(GyBaseResponse response) {
        onSubmitSuccess(response);
    }
}
