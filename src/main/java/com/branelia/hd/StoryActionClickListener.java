/*
 * Starts the story through the detail screen's watchStory, then reports the matching click stat;
 * the stat is skipped if watchStory throws.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class StoryActionClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    StoryActionClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.watchStory();
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam18);
    }
}
