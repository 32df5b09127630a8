package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

/**
 * Hides the hint image, then starts or stops the story's audio, and reports the click as actionParam14.
 */
class ReadAloudClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    ReadAloudClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hintImg.setVisibility(View.GONE);
        activity.listenStory();
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam14);
    }
}
