/*
 * Handles the SMS code request sent by LoginSendCodeClickListener and reaches the login window
 * through that listener. A successful send starts the countdown; a failure only hides the loading
 * indicator and leaves the button usable.
 */
package com.branelia.widget;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ColorFilterUtil;
import com.cyrerex.lib.http.HttpCallback;

class SendCodeCallback extends HttpCallback {
    final LoginSendCodeClickListener parent;

    SendCodeCallback(LoginSendCodeClickListener parent) {
        super();
        this.parent = parent;
    }

    public void onSendCodeSuccess(GyBaseResponse response) {
        parent.loginWindow.activity.showLoading(false);
        if (response.isSuccess()) {
            // Recording the send time first lets CountdownRunnable and updateButtonStates compute
            // the remaining seconds.
            parent.loginWindow.lastCodeSentTime = System.currentTimeMillis();
            parent.loginWindow.getCodeButton.setEnabled(false);
            ColorFilterUtil.setSaturation(parent.loginWindow.getCodeButton,
                    0.1f);
            // A zero delay runs the first tick on a later turn of the handler's loop; with almost
            // no time elapsed, that tick shows 60.
            parent.loginWindow.handler.postDelayed(
                    parent.loginWindow.countdownRunnable, 0);
        }
    }

    public void onSendCodeFailed(GyBaseResponse response, Throwable e) {
        parent.loginWindow.activity.showLoading(false);
    }

    @Override
    public void onFailed(Object o, Throwable e) {
        onSendCodeFailed((GyBaseResponse) o, e);
    }

    @Override
    public void onSuccess(Object o) {
        onSendCodeSuccess((GyBaseResponse) o);
    }
}
