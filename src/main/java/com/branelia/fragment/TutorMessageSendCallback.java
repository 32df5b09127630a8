/*
 * Finishes sending a tutor chat message. The loading indicator stops in either case, and only a
 * successful reply clears the input and reloads the messages with true.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorMessageSendCallback extends HttpCallback<GyBaseResponse> {

    final HDTutorMessageFragment fragment;

    TutorMessageSendCallback(HDTutorMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GyBaseResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            fragment.inputText.setText("");
            fragment.loadMessages(true);
        }
    }

    @Override
    public void onFailed(GyBaseResponse response, Throwable throwable) {
        // The typed text is kept on failure, so it can be sent again.
        fragment.showLoading(false);
    }
}
