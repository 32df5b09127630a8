/*
 * Maps download messages for the grammar task to progress values: failure (2) posts -2 and cancel
 * (4) posts 3. Any other code, including progress, is dropped.
 */
package com.branelia.download;

import android.os.Handler;
import android.os.Message;

class VoiceTaskHandler extends Handler {
    final GrammarDownloadTask grammarTask;

    VoiceTaskHandler(GrammarDownloadTask grammarDownloadTask) {
        grammarTask = grammarDownloadTask;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int progress = msg.arg1;
        int total = msg.arg2;
        // obj is kept only when it is a String; a URL or any other type gives null.
        String msgString = msg.obj instanceof String ? (String) msg.obj : null;
        switch (what) {
            case 2:
                grammarTask.postProgress(-2);
                break;
            case 4:
                grammarTask.postProgress(3);
                break;
        }
    }
}
