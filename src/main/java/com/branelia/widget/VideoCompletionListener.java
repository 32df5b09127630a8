/*
 * On MediaPlayer completion, logs it, marks the HDVideoView as not playing, which stops
 * VideoProgressUpdater from reposting, and calls the completion callback if set.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final HDVideoView videoView;

    VideoCompletionListener(HDVideoView hDVideoView) {
        videoView = hDVideoView;
    }



    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        GyLog.d("videoView onCompletion");
        videoView.playing = false;

        if (videoView.completeListener != null) {
            videoView.completeListener.onVideoCompleted();
        }
    }
}
