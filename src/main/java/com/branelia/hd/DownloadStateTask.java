/*
 * Works out whether the current scene is already downloaded and updates the detail screen to
 * match. doInBackground only reads the scene model and asks SceneCacheManager for the download
 * flag. onPostExecute then stores the flag on the model, makes it the activity's sceneModel,
 * re-caches the scene response and picks the download-done icon or the plain download icon.
 */
package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.R;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.HDSceneInfoModel;

class DownloadStateTask extends AsyncTask<Void, Void, Void>{
    final HDStoryDetailsActivity activity;
    HDSceneInfoModel sceneInfo = null;
    boolean downloaded = false;

    DownloadStateTask(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (activity.sceneResponse == null) {
            return null;
        }

        // Only looks up the downloaded flag here; activity fields and the cache are written on the UI thread.
        sceneInfo = activity.sceneResponse.hdSceneInfoModel;
        downloaded = SceneCacheManager.getInstance().isDownloadScene(sceneInfo.sceneId);
        return null;
    }

    protected void onPostExecute(Void params) {
        super.onPostExecute(params);
        // sceneInfo stays null when sceneResponse was missing, so in that case nothing is touched.
        if(sceneInfo != null){
            sceneInfo.download = downloaded;
            activity.sceneModel = sceneInfo;
            SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneResponse);
            if (sceneInfo.download) {
                activity.downloadBtn.setImageResource(R.drawable.storydetail_download_ok);
            } else {
                activity.downloadBtn.setImageResource(R.drawable.storydetail_download);
            }
        }
    }
}
