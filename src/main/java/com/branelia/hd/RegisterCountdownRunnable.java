/*
 * Drives the once-a-second countdown on the get-code button after a code was sent. It re-posts
 * itself through the activity's handler until 60 seconds have passed since lastTime.
 */
package com.branelia.hd;

import android.annotation.TargetApi;

import com.branelia.R;

class RegisterCountdownRunnable  implements Runnable{

    final HDRegisterActivity activity;

    RegisterCountdownRunnable(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public void run() {
        if(activity.countdownRunning) {
            return;
        }
        // seconds left of the 60 second wait
        int t = 60 - (int)((System.currentTimeMillis()-activity.lastTime)/1000);
        // For example, 23.4 s after lastTime, t = 60 - 23 = 37, so the button shows 37 followed by
        // the seconds label and the next tick is posted. At 60 s or later the button text is
        // restored and the button is re-enabled.
        if(t > 0) {
            activity.authCodeButton.setText(String.valueOf(t) + activity.getString(R.string.second));
            activity.handler.postDelayed(activity.countdownRunnable, 1000);
        } else {
            activity.authCodeButton.setText(R.string.get_vercode);
            activity.authCodeButton.setEnabled(true);
            // Full opacity undoes the 0.5 alpha that SendCodeCallback set when the code was sent.
            // setAlpha needs API 11, hence the annotation.
            activity.authCodeButton.setAlpha(1.0f);
        }
    }
}
