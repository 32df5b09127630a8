/*
 * Posted each tick by VideoProgressUpdater to update captions for the latest play time.
 */
package com.branelia.widget;

class VideoProgressPoster implements Runnable {
    final VideoProgressUpdater updater;

    VideoProgressPoster(VideoProgressUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.videoView.updateCaption(updater.videoView.curPlayTime);
    }
}
