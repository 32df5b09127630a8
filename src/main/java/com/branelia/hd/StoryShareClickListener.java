/*
 * Shares whatever activity.sceneModel holds at click time through ShareUtil.shareScene, then
 * reports the share click stat. sceneModel is filled in when the scene detail reply or the
 * download check arrives.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ShareUtil;

/**
 * Pauses playback before opening the share flow for the scene.
 */
class StoryShareClickListener implements View.OnClickListener{
    final HDStoryDetailsActivity activity;

    StoryShareClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pauseVideo();
        ShareUtil.shareScene(activity, activity.sceneModel);
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam20);
    }
}
