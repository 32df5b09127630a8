/*
 * Result handler for the verification-code request. Every outcome clears the loading state. Only a
 * success response records the send time, dims and disables the get-code button and its timer
 * text, and starts the countdown.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class InviteCodeSendCallback extends HttpCallback {
    final InviteCodeSendClickListener owner;

    InviteCodeSendCallback(InviteCodeSendClickListener clickListener) {
        owner = clickListener;
    }

    public void onInviteCodeSent(GyBaseResponse result) {
        owner.fragment.showLoading(false);
        if (result.isSuccess()) {
            owner.fragment.lastSendTime = System.currentTimeMillis();
            owner.fragment.getCodeButton.setEnabled(false);
            owner.fragment.getCodeButton.setAlpha(0.5f);
            owner.fragment.nextTimeText.setAlpha(0.5f);

            // A zero delay runs the countdown on the handler's next turn, so the first
            // remaining-time text appears right away.
            owner.fragment.handler.postDelayed(owner.fragment.countdownRunnable, 0);
        }
    }

    public void onInviteCodeFailed(GyBaseResponse errResp, Throwable throwable) {
        owner.fragment.showLoading(false);
    }

    @Override
    public void onFailed(Object obj, Throwable throwable) {
        onInviteCodeFailed((GyBaseResponse) obj, throwable);
    }

    @Override
    public void onSuccess(Object obj) {
        onInviteCodeSent((GyBaseResponse) obj);
    }
}
