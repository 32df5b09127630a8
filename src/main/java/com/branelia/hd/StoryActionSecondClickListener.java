/*
 * Toggles the scene's download state through the detail screen's toggleDownload, then reports the
 * download click stat; the stat is skipped if the toggle throws.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class StoryActionSecondClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    StoryActionSecondClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDownload();
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam17);
    }
}
