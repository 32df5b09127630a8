/*
 * Counts down the 60-second wait after a code is sent while codeSent is false. It reposts itself
 * each second on the fragment's handler and re-enables the get-code button once time runs out.
 */
package com.branelia.fragment;

import android.annotation.TargetApi;

import com.branelia.R;

@TargetApi(11)
class CountdownRunnable implements Runnable {
    final hdGetInviteCodeFragment fragment;

    CountdownRunnable(hdGetInviteCodeFragment inviteCodeFragment) {
        fragment = inviteCodeFragment;
    }

    @Override
    public void run() {
        if (!fragment.codeSent) {
            int i = (int) ((System.currentTimeMillis() - fragment.lastSendTime) / 1000L);
            // Seconds left: 15 s after lastSendTime, j is 45, which is shown and rescheduled; from
            // 60 s on, the else branch resets the button.
            int j =  (-i + 60);
            if (j > 0) {
                fragment.nextTimeText.setText(String.valueOf(j) + fragment.getActivity().getString(R.string.second));
                fragment.handler.postDelayed(fragment.countdownRunnable, 1000L);
            } else {
                fragment.getCodeButton.setText(R.string.get_vercode);
                fragment.getCodeButton.setEnabled(true);
                fragment.getCodeButton.setAlpha(1);
                fragment.nextTimeText.setAlpha(1);
            }
        }
    }
}
