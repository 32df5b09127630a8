package com.branelia.hd;

import android.view.View;

/**
 * Pauses the video and the story audio, then opens the comments panel.
 */
class CommentClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;
    CommentClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.sceneModel == null) {
            return;
        }
        activity.pauseVideo();
        activity.pauseAudio();
        activity.showCommentFragment();
    }
}
