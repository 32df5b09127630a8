/*
 * Handles an upload request from the finish page. Both outcomes hide loading, and a failure also
 * adds the task back to UploadTaskManager.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.upload.UploadTask;
import com.branelia.upload.UploadTaskManager;
import com.cyrerex.lib.http.HttpCallback;

class SpeakFinishUploadCallback extends HttpCallback {

    final SpeakFinishFragment speakFragment;
    final UploadTask task;

    SpeakFinishUploadCallback(SpeakFinishFragment speakFragment, UploadTask task) {
        this.speakFragment = speakFragment;
        this.task = task;
    }


    @Override
    public void onFailed(Object message, Throwable throwable) {
        // The raw HttpCallback passes Object messages; each must be a GyBaseResponse or null for
        // these casts to succeed.
        handleUploadError((GyBaseResponse) message, throwable);
    }


    @Override
    public void onSuccess(Object message) {
        handleUploadResponse((GyBaseResponse) message);
    }


    public void handleUploadResponse(GyBaseResponse response) {
        speakFragment.showLoading(false);
    }

    public void handleUploadError(GyBaseResponse response, Throwable throwable) {
        speakFragment.showLoading(false);
        UploadTaskManager.getInstance().addTask(task);
    }
}
