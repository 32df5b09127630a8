/*
 * On a tap on the ad image, it marks that the ad link should open, cancels the pending launch
 * timeout and starts app initialisation at once.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.BraneliaApp;

class LaunchAdClickListener implements View.OnClickListener {
    final LaunchAdRunnable task;

    LaunchAdClickListener(LaunchAdRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.shouldOpenHref = true;
        BraneliaApp.getHandler().removeCallbacks(task.activity.configTask);
        task.activity.startAppInitTask();
    }
}
