/*
 * Cancels the lesson task's download when the dialog this listener is attached to is cancelled; it
 * does not dismiss anything itself.
 */
package com.branelia.download;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener{

    final LessonDownloadTask lessonTask;

    CancelDialogListener(LessonDownloadTask task) {
       lessonTask=task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        lessonTask.cancelDownload();
    }

}
