/*
 * Plays the PCM audio at the stored URL for the extractive-read activity, with a callback that
 * resets the speaking state when playback ends.
 */
package com.branelia.hd;

import com.branelia.util.AudioUtil;

class LessonDownloadTask implements Runnable {
    final HDExtractiveReadActivity activity;
    final String url;

    LessonDownloadTask(HDExtractiveReadActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        AudioUtil.playPcmAudio(activity, url, new LessonDownloadCallback(this));
    }
}
