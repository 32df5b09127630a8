package com.branelia.hd;

import com.branelia.util.TimeTextUtils;
import com.branelia.widget.VideoProgressCallback;

/**
 * Progress callback that records the play position in milliseconds. It shows that position in
 * seconds on the seek bar and in the elapsed/total text, and it enforces the preview limit.
 */
class ExtensiveReadProgressListener implements VideoProgressCallback {

    final HDExtensiveReadActivity activity;

    ExtensiveReadProgressListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int playTime) {
        activity.lastWatchPosition = playTime;
        activity.seekBar.setProgress(playTime / 1000);
        // Integer division truncates: playTime 65400 gives 65 seconds on the bar and in the text,
        // and that also passes the 60 second check below.
        activity.durationText.setText(TimeTextUtils.formatDuration(playTime / 1000) + "/" + TimeTextUtils.formatDuration(activity.sceneInfo.duration));

        // unpaid scenes stop after a 60 second preview
        if (activity.sceneInfo.isInclude == 0 && activity.sceneInfo.price > 0 && playTime / 1000 >= 60) {
            activity.pauseForPurchase(0);
        }
    }
}
