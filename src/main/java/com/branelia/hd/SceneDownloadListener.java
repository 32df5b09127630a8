/*
 * Reacts to a scene download result code. Code 1 shows the completion toast, marks the scene info
 * as downloaded, swaps in the downloaded icon and caches the response so the flag is stored. Code
 * 3 shows nothing, and any other code shows the failure toast.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.download.DownloadResultCallback;
import com.branelia.manager.SceneCacheManager;

class SceneDownloadListener implements DownloadResultCallback {
    final HDStoryDetailsActivity activity;

    SceneDownloadListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {
            activity.showToast(R.string.download_complete);
            activity.sceneResponse.hdSceneInfoModel.download = true;
            activity.downloadBtn.setImageResource(R.drawable.storydetail_download_ok);
            SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneResponse);
        } else if (result != 3 && result != 1) {
            activity.showToast(R.string.download_failed);
        }
    }

}
