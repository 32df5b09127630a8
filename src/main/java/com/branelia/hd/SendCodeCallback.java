/*
 * Handles the server's answer to a verification-code request. On success it disables and dims the
 * get-code button and starts the countdown that re-enables it.
 */
package com.branelia.hd;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SendCodeCallback extends HttpCallback {

    final RegisterGetCodeListener parent;

    SendCodeCallback(RegisterGetCodeListener parent) {
        this.parent = parent;
    }

    public void onCodeSent(GyBaseResponse response) {
        parent.activity.showLoading(false);
        if(response.isSuccess()) {
            // lastTime must be set before the countdown runnable is posted, because each run
            // measures the remaining seconds from it.
            parent.activity.lastTime = System.currentTimeMillis();
            parent.activity.authCodeButton.setEnabled(false);
            parent.activity.authCodeButton.setAlpha(0.5f);
            // A delay of 0 runs the first tick as soon as the handler reaches it. Less than a
            // second has passed by then, so t is 60 and the button shows 60 right away.
            parent.activity.handler.postDelayed(parent.activity.countdownRunnable, 0);
        }
    }

    public void onCodeFailed(GyBaseResponse response, Throwable t) {
        parent.activity.showLoading(false);
    }

    @Override
    public void onFailed(Object o, Throwable t) {
        onCodeFailed((GyBaseResponse)o, t);
    }

    @Override
    public void onSuccess(Object o) {
        onCodeSent((GyBaseResponse)o);
    }
}
