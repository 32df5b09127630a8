package com.branelia.hd;

import com.branelia.widget.VideoCompletionCallback;

/**
 * On completion this marks the story completed, closes the secondary panel and hint if they are
 * open, then resets playback.
 */
class SeekBarTouchListener implements VideoCompletionCallback {
    final HDStoryDetailsActivity activity;

    SeekBarTouchListener(final HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCompleted() {
        activity.pauseVideo();
        activity.needReset = true;
    }
}
