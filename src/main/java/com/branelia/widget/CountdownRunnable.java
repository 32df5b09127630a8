/*
 * One tick of the resend countdown: it shows the seconds left out of 60 and reposts itself every
 * second, or re-enables the get-code button once the time is up.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.os.Build;

import com.branelia.R;

class CountdownRunnable implements Runnable {
    final LoginPopupWindow loginWindow;

    CountdownRunnable(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    /**
     * View.setAlpha needs API level 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        if (loginWindow.countdownStopped)
            return;

        // Whole elapsed seconds are subtracted, e.g. 12.5 s elapsed gives 60 - 12 = 48.
        int leftSeconds = 60 - (int)((System.currentTimeMillis() - loginWindow.lastCodeSentTime) / 1000);
        if (leftSeconds > 0) {
            loginWindow.authCodeText.setText(leftSeconds + loginWindow.activity.getString(R.string.second));
            loginWindow.handler.postDelayed(loginWindow.countdownRunnable,
                    1000);
        } else {
            loginWindow.authCodeText.setText("");
            loginWindow.getCodeButton.setEnabled(true);
            loginWindow.getCodeButton.setAlpha(1f);
        }
    }
}
