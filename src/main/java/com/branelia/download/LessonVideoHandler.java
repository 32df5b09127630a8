/*
 * Maps video and audio download messages to the lesson task's counters and dialog. Failure (2) and
 * cancel (4) post -2 or 3, and either one cancels the task. Progress (3) shows the in-flight count
 * on top of downloadedSize, and finish (1) credits the file's known size.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

import com.branelia.R;
import com.cyrerex.lib.utils.GyLog;

class LessonVideoHandler extends Handler{
    final LessonDownloadTask lessonTask;

    LessonVideoHandler(LessonDownloadTask lessonDownloadTask) {
        lessonTask = lessonDownloadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int progress = msg.arg1;
        int total = msg.arg2;
        // The early finish carries the url as a String, the others as a URL.
        String msgString = String.valueOf(msg.obj);
        switch (what) {
            case 2:
                lessonTask.errorMessage.append(lessonTask.activity.getString(R.string.download_video_fail) + msg.obj);
                GyLog.e(lessonTask.errorMessage.toString());
                lessonTask.postProgress(-2);
                break;
            case 4:
                lessonTask.postProgress(3);
                break;
            case 3:
                // arg2 is added to the bytes already done without being stored; for example, 40000
                // done plus 5000 shows 45000.
                lessonTask.updateProgress(lessonTask.totalSize, total + lessonTask.downloadedSize);
                break;
            case 1:
                // The url text from msg.obj must equal a stored url for getUrlSize to return a
                // size; a null obj becomes the text "null" and credits 0.
                lessonTask.addDownloadedSize(lessonTask.getUrlSize(msgString));
                lessonTask.updateProgress(lessonTask.totalSize, lessonTask.downloadedSize);
                break;
        }
    }
}
