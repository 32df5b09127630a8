/*
 * Enforces a 60-second limit on voice recording and runs its checks only while activity.recording
 * is false. While time remains it polls again one second later through the activity's recordTimer.
 * When time runs out it stops the recorder, clears recordEnabled so that the release does not
 * send, hides the animation and shows a time-limit toast.
 */
package com.branelia.hd;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class VoiceTimeLimitRunnable implements Runnable {

    final HDBbsCommentActivity activity;

    VoiceTimeLimitRunnable(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        if (!activity.recording) {
            long cost = System.currentTimeMillis() - activity.recordStartTime;
            // Remaining whole seconds: after 59,500 ms elapsed this gives 60 - 59 = 1 and polling
            // continues, while after 60,000 ms it gives 0 and recording ends.
            int seconds = 60 - (int) (cost / 1000);
            if (seconds > 0) {
                activity.handler.postDelayed(activity.recordTimer, 1000);
            } else {
                if (activity.recorder != null) {
                    activity.stopRecording();
                }
                activity.recordEnabled = false;
                activity.voiceAnim.setVisibility(View.GONE);
                // The animation is stopped only if it is running, since a slide-away cancel may
                // already have stopped it.
                if (activity.recordAnimation.isRunning()) {
                    activity.recordAnimation.stop();
                }
                ToastUtils.showToast(activity, activity.getString(R.string.voice_time_limit));
            }
        }
    }
}
