/*
 * Turns download messages into task progress. Code 2 appends the failure text and message.obj to
 * the task's error log and publishes errorStatus, code 4 publishes cancelStatus, and other codes
 * are ignored. Both statuses differ from maxStatus, so onInitProgress cancels the task.
 */
package com.branelia.fragment;

import android.os.Handler;
import android.os.Message;

import com.branelia.R;
import com.cyrerex.lib.utils.GyLog;

class DownloadMessageHandler extends Handler
{
    final InitLessonTask task;

    DownloadMessageHandler(InitLessonTask initLessonTask)
    {
        super();
        task = initLessonTask;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 2)
        {
            task.errorLog.append(task.fragment.getString(R.string.download_grammer_fail) + message.obj);
            GyLog.e(task.errorLog.toString());
            task.postProgress(new Integer[] {
                Integer.valueOf(task.errorStatus)
            });
        } else
        if(message.what == 4)
            task.postProgress(new Integer[] {
                Integer.valueOf(task.cancelStatus)
            });
    }
}
