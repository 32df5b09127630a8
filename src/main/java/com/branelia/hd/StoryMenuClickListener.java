/*
 * After the pause, setMenuVisible(true) shows the menu, the counterpart of the hide in
 * HeaderToggleClickListener; the menu click stat is reported last.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

/**
 * Pauses playback before opening the menu.
 */
class StoryMenuClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    StoryMenuClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pauseVideo();
        activity.setMenuVisible(true);
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam19);
    }
}
