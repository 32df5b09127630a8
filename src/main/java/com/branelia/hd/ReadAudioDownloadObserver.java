/*
 * Plays the read-aloud audio once a download succeeds, but only when the finished url matches the
 * current scene's exReadAudioUrl; failures and other urls are ignored.
 */
package com.branelia.hd;

import com.branelia.manager.DownloadFileManager;

class ReadAudioDownloadObserver implements DownloadFileManager.FileDownloadObserver {
    final HDStoryDetailsActivity activity;

    ReadAudioDownloadObserver(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String url, String filePath) {
        if (result && url.equals(activity.sceneModel.exReadAudioUrl)) {
            activity.playReadAudio();
        }
    }

}
