/*
 * Drives press-to-talk voice comments through touch events on the activity's recording fields.
 * Pressing greys the button, arms three flags, shows the animation and starts recording. Sliding
 * above the view cancels, and lifting or a cancelled gesture stops recording. A type 3 comment
 * with the base64 recording is sent only if all three flags are still set.
 */
package com.branelia.hd;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.R;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.utils.ToastUtils;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final HDBbsCommentActivity activity;

    VoiceRecordTouchListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ViewEffectUtils.applyGreyFilter(activity.pressToTalk);
                // Each flag must still be true on release: sliding away clears sendEnabled, the
                // time limit clears recordEnabled and a too-short recording clears moreEnabled.
                activity.sendEnabled = true;
                activity.recordEnabled = true;
                activity.moreEnabled = true;
                activity.touchStartY = event.getY();
                activity.voiceAnim.setVisibility(View.VISIBLE);
                activity.recordAnimation.start();
                // The recorder is prepared before recording begins; both happen on every press.
                activity.prepareRecorder();
                activity.beginRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewEffectUtils.clearGreyFilter(activity.pressToTalk);
                activity.voiceAnim.setVisibility(View.GONE);
                activity.recordAnimation.stop();
                // stopRecording runs only when a recorder exists, so a release after the time
                // limit has stopped it is still handled.
                if (activity.recorder != null) {
                    activity.stopRecording();
                }
                long cost = System.currentTimeMillis() - activity.recordStartTime;
                // Elapsed time is truncated to whole seconds: 900 ms gives 0 and counts as too
                // short, while 1500 ms gives 1.
                int seconds = (int) (cost / 1000);
                // The too-short toast appears only if the user has not already cancelled by
                // sliding away.
                if (seconds < 1 && activity.sendEnabled) {
                    ToastUtils.showToast(activity, activity.getString(R.string.short_time));
                    activity.moreEnabled = false;
                }
                if (activity.sendEnabled && activity.recordEnabled && activity.moreEnabled) {
                    String base64 = activity.encodeRecordAsBase64();
                    // 3: voice comment
                    activity.sendComment(3, base64);
                }
                // Removes any pending time-limit check so it cannot fire after release.
                activity.handler.removeCallbacks(activity.recordTimer);
                break;
            case MotionEvent.ACTION_MOVE:
                float currY = event.getY();
                // getY is relative to the view, so negative values lie above its top edge: -200
                // cancels and -100 keeps recording.
                if (currY < -150) {
                    activity.recordAnimation.stop();
                    activity.voiceAnim.setImageResource(R.drawable.cancel_voice);
                    activity.sendEnabled = false;
                } else {
                    activity.voiceAnim.setImageResource(R.drawable.hd_voice_anim);
                    // The drawable is read again after setImageResource so recordAnimation refers
                    // to the new animation before it is started.
                    activity.recordAnimation = (AnimationDrawable) activity.voiceAnim.getDrawable();
                    activity.recordAnimation.start();
                    activity.sendEnabled = true;
                }
                break;
            default:
                break;
        }
        // Every event is consumed so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
