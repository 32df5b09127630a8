package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Handles the reply to sending a message.
 */
class SendMessageCallback extends HttpCallback {

    final HDStudentMessageFragment fragment;

    SendMessageCallback(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void handleResponse(GyBaseResponse response){
        this.fragment.showLoading(false);
        if(response.isSuccess()) {
            // On success the input is cleared, and the list is reloaded with refresh set so the
            // sent message shows.
            this.fragment.inputText.setText("");
            this.fragment.loadMessages(true);
        }
    }

    /**
     * On failure the typed text stays in the input, so it can be sent again.
     */
    public void handleError(GyBaseResponse response, Throwable throwable){
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(Object response, Throwable throwable){
        this.handleError( (GyBaseResponse) response, throwable);
    }

    @Override
    public void onSuccess(Object response){
        this.handleResponse( (GyBaseResponse) response);
    }
}
