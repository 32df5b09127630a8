/*
 * Hides MainActivity's loading indicator, reaching the activity through the SceneCoverLoadTask
 * that posts this runnable.
 */
package com.branelia.hd;

class HideLoadingRunnable implements Runnable {
    final SceneCoverLoadTask task;

    HideLoadingRunnable(SceneCoverLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.showLoading(false);
    }
}
