/*
 * Plays the activity's local voice again, counts each retry in repeatCount, and reports the click
 * to the statistics reporter with the retry action parameter.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ExtractiveReadRetryListener implements View.OnClickListener {
    final HDExtractiveReadActivity activity;

    ExtractiveReadRetryListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatCount++;
        activity.playLocalVoice();
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam25);
    }
}
