/*
 * When the player is prepared, marks the HDVideoView prepared so VideoProgressUpdater may read the
 * buffer percentage, and caches the duration for end-of-video checks.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final HDVideoView videoView;

    VideoPreparedListener(HDVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        GyLog.d("videoView onPrepared" + videoView.duration + "-----" + videoView.videoView.getDuration());
        videoView.isPrepared = true;
        videoView.duration = videoView.videoView.getDuration();
    }
}
