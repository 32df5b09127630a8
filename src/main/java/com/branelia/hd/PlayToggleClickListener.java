/*
 * Reads videoView.isPlaying afresh on each click and keeps no state of its own; the real work is
 * done by the activity's pauseVideo and resumeVideo.
 */
package com.branelia.hd;

import android.view.View;

/**
 * Toggles play and pause from the video's current state.
 */
class PlayToggleClickListener implements View.OnClickListener{
    final HDStoryDetailsActivity activity;

    PlayToggleClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.pauseVideo();
        } else {
            activity.resumeVideo();
        }
    }
}
