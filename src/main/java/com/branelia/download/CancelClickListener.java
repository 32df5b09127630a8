/*
 * Handles a tap on the lesson task's dialog button by dismissing the dialog the task holds and
 * then cancelling the task's download.
 */
package com.branelia.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final LessonDownloadTask lessonTask;

    CancelClickListener(LessonDownloadTask task) {
        lessonTask = task;
    }

    @Override
    public void onClick(View v) {
        lessonTask.loadingDialog.dismiss();
        lessonTask.cancelDownload();
    }

}
