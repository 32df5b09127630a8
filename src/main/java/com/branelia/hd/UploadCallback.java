/*
 * Handles the result of an upload started from the read-finish screen. Both outcomes hide the
 * loading indicator, and the task is handed back to UploadTaskManager when the upload did not go
 * through.
 */
package com.branelia.hd;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.upload.UploadTask;
import com.branelia.upload.UploadTaskManager;
import com.cyrerex.lib.http.HttpCallback;

class UploadCallback extends HttpCallback {

    final HDReadFinishActivity activity;
    final UploadTask task;

    UploadCallback(HDReadFinishActivity activity, UploadTask task) {
        this.activity = activity;
        this.task = task;
    }

    public void onUploadSuccess(GyBaseResponse response) {
        activity.showLoading(false);
        // A response that needs a relogin counts as not done, so the same task is added back to
        // the task manager.
        if(response.needRelogin()) {
            UploadTaskManager.getInstance().addTask(task);
        }
    }

    public void onUploadFailed(GyBaseResponse response, Throwable t) {
        activity.showLoading(false);
        // Every failure, whatever its cause, adds the task back to the manager.
        UploadTaskManager.getInstance().addTask(task);
    }

    @Override
    public void onFailed(Object o, Throwable t) {
        onUploadFailed((GyBaseResponse)o, t);
    }

    @Override
    public void onSuccess(Object o) {
        onUploadSuccess((GyBaseResponse)o);
    }
}
