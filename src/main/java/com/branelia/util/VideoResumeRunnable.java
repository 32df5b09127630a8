/*
 * Delayed follow-up posted by ButtonEnableListener at animation end: refreshes the captions of the
 * listener's view when it is an HDVideoView, and does nothing otherwise.
 */
package com.branelia.util;

import com.branelia.widget.HDVideoView;

class VideoResumeRunnable implements Runnable {
    final ButtonEnableListener parent;

    VideoResumeRunnable(ButtonEnableListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.view != null && parent.view instanceof HDVideoView) {
            ((HDVideoView) parent.view).updateCaptionView();
        }

    }
}
