/*
 * Completion callback for the extensive read video. It first sets skipWatchSave. An unpaid scene
 * with a price then pauses for purchase; any other scene grants lesson access and closes the
 * screen.
 */
package com.branelia.hd;

import com.branelia.widget.VideoCompletionCallback;

class ExtensiveReadPlayerCallback implements VideoCompletionCallback {

    final HDExtensiveReadActivity activity;

    ExtensiveReadPlayerCallback(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCompleted() {
        activity.skipWatchSave = true;
        if (activity.sceneInfo.isInclude == 0 && activity.sceneInfo.price > 0) {
            // Steps back 100 ms from the current play time before the purchase pause at position
            // 0.
            activity.videoView.seekTo(activity.videoView.getCurPlayTime() - 100);
            activity.pauseForPurchase(0);
        } else {
            activity.grantLessonAccess();
            activity.finish();
        }
    }
}
