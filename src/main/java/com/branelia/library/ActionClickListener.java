/*
 * Click handler for a WatchTvActivity view. It reports an action click to StatReporter and then
 * switches the activity to tab 0.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ActionClickListener implements View.OnClickListener {
    final WatchTvActivity activity;

    ActionClickListener(WatchTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam66);
        activity.switchTab(0);
    }
}
