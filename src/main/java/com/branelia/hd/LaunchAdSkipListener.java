/*
 * Skips the launch ad. It cancels the pending timeout so the timeout does not start initialisation
 * a second time, starts initialisation, and reports the skip click.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.BraneliaApp;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class LaunchAdSkipListener implements View.OnClickListener {
    final LaunchAdRunnable task;

    LaunchAdSkipListener(LaunchAdRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        BraneliaApp.getHandler().removeCallbacks(task.activity.configTask);
        task.activity.startAppInitTask();
        StatReporter.getInstance().reportClick(task.activity, StatParams.actionParam28);
    }
}
