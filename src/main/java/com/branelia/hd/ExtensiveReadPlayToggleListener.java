/*
 * Click handler that pauses the extensive read video while it plays and starts it otherwise,
 * judged by the video view's own playing state.
 */
package com.branelia.hd;

import android.view.View;

class ExtensiveReadPlayToggleListener implements View.OnClickListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadPlayToggleListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.pausePlayback();
        } else {
            activity.startPlayback();
        }
    }
}
