/*
 * Maps grammar download messages for the lesson task. A failure (2) appends msg.obj to the task's
 * error text, logs it and posts -2; a cancel (4) posts 3. Either value makes reportProgress cancel
 * the task, and other codes are ignored.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

import com.branelia.R;
import com.cyrerex.lib.utils.GyLog;

class LessonGrammarHandler extends Handler {
    final LessonDownloadTask lessonTask;

    LessonGrammarHandler(LessonDownloadTask lessonDownloadTask) {
        lessonTask = lessonDownloadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                lessonTask.errorMessage.append(lessonTask.activity.getString(R.string.download_grammer_fail) + msg.obj);
                GyLog.e(lessonTask.errorMessage.toString());
                lessonTask.postProgress(-2);
                break;
            case 4:
                lessonTask.postProgress(3);
                break;
        }
    }
}
