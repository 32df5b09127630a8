/*
 * Runs on the grammar task's handler thread and maps download messages to progress values: failure
 * (2) posts -2 and cancel (4) posts 3. Any other message code is dropped.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

class GrammarTaskHandler extends Handler {
    final GrammarDownloadTask grammarTask;

    GrammarTaskHandler(GrammarDownloadTask grammarDownloadTask) {
        grammarTask = grammarDownloadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                grammarTask.postProgress(-2);
                break;
            case 4:
                grammarTask.postProgress(3);
                break;
        }
    }
}
