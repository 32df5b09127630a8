/*
 * Fires when the ad delay ends and starts app initialisation, unless skip or an ad click removed
 * it first.
 */
package com.branelia.hd;

class LaunchTimeoutRunnable implements Runnable {
    final HDLaunchActivity activity;

    LaunchTimeoutRunnable(HDLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startAppInitTask();
    }
}
