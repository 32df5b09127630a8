/*
 * Polling loop for an HDVideoView while it plays. Each run reports buffer state, reads the
 * position, tracks stalls and first real progress, and handles the end of video or an end-time
 * limit. It then notifies progress, posts a caption update, reposts videoView.progressRunnable
 * after 50 ms and updates the loading mask. The loop stops when playing is false or the end is
 * reached.
 */
package com.branelia.widget;

import android.os.SystemClock;

import com.branelia.preload.BufferingIndicator;

/**
 * Progress Updater.
 * It is triggered every 50ms
 */
class VideoProgressUpdater implements Runnable {
    final HDVideoView videoView;

    VideoProgressUpdater(HDVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        if (videoView.playing) {
            int bufferPercent = 0;
            // Buffer percentage is read only after preparation; before that it counts as 0, so
            // buffering is reported.
            if (videoView.isPrepared) {
                bufferPercent = videoView.videoView.getBufferPercentage();
            }

            if (bufferPercent >= 100) {
                BufferingIndicator.getInstance().notifyBufferFull();
            } else {
                BufferingIndicator.getInstance().notifyBuffering();
            }

            long curStallTime = SystemClock.elapsedRealtime();

            if (videoView.playing) {
                videoView.curPlayTime = videoView.videoView.getCurrentPosition();
                // An unchanged position records a stall start once; any movement clears it.
                if (videoView.curPlayTime == videoView.lastPlayTime) {
                    if (videoView.stallStartTime == 0)
                        videoView.stallStartTime = curStallTime;
                } else {
                    videoView.stallStartTime = 0;
                }

                // First real progress needs a forward step under 250 ms, for example 1000 to 1050;
                // a larger jump such as a seek does not count.
                if (!videoView.hasPlayed && videoView.curPlayTime > videoView.lastPlayTime && videoView.curPlayTime - videoView.lastPlayTime < 250) {
                    videoView.hasPlayed = true;
                }
                videoView.lastPlayTime = videoView.curPlayTime;

                // Applied after lastPlayTime is saved, so stall detection keeps the raw position;
                // for example, seek 30000 and position 29000 report 30000.
                if (videoView.seekPosition > 0 && videoView.curPlayTime < videoView.seekPosition) {
                    videoView.curPlayTime = videoView.seekPosition;
                }

                if (videoView.curPlayTime > 0 && videoView.duration > 0 && videoView.curPlayTime >= videoView.duration) {
                    videoView.showProgress(false);
                    if (videoView.completeListener != null)
                        videoView.completeListener.onVideoCompleted();
                    // Returns without reposting or updating the mask, which ends the loop.
                    return;
                } else {
                    if(videoView.endTime > 0 && videoView.curPlayTime > videoView.endTime)   //视频播放到指定的结束位置后，暂停视频
                    {
                        videoView.pauseVideo();
                        videoView.seekTo(videoView.endTime);
                        videoView.curPlayTime = videoView.endTime;
                    }
                    if (videoView.progressListener != null && videoView.stallStartTime == 0)
                        videoView.progressListener.onProgress(videoView.curPlayTime);
                }

                videoView.handler.post(new VideoProgressPoster(this));
                videoView.handler.postDelayed(videoView.progressRunnable, 50);
            }

            // The mask shows until first real progress, with a stall flag once the position has
            // been stuck over 500 ms, about ten ticks.
            videoView.showMask(!videoView.hasPlayed, videoView.stallStartTime > 0 && curStallTime - videoView.stallStartTime > 500 && videoView.playing);
        } else {
            videoView.stallStartTime = 0;
        }
    }
}
