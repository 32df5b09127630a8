/*
 * Handles the closing of the unlock dialog and always clears purchasePending first. Result 1 marks
 * the scene as included and free, then resumes playback. Any other result restores the seek target
 * and lets the buy dialog appear again.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.widget.UnlockStoryDismissListener;

class ExtensiveReadUnlockListener implements UnlockStoryDismissListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadUnlockListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissWithResult(int result) {
        activity.purchasePending = false;
        if (result == 1) {
            activity.showToast(R.string.complete_unlock);
            activity.sceneInfo.isInclude = 1;
            activity.sceneInfo.price = 0;
            // A nonzero playbackPosition is a seek target in seconds and is scaled by 1000;
            // lastWatchPosition is already in milliseconds.
            if (activity.playbackPosition != 0) {
                activity.resumePlayback(activity.playbackPosition * 1000);
            } else {
                activity.resumePlayback(activity.lastWatchPosition);
            }
        } else {
            if (activity.playbackPosition != 0) {
                activity.videoView.seekTo(activity.playbackPosition * 1000);
            }
            activity.buyDialogShown = false;
        }
    }
}
