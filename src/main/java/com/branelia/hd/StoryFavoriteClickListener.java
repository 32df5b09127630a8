/*
 * Toggles the scene's collected state through the detail screen's toggleCollect, then reports the
 * favorite click stat; the stat is skipped if the toggle throws.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class StoryFavoriteClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    StoryFavoriteClickListener(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCollect();
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam21);
    }

}
