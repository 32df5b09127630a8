package com.branelia.hd;

import android.os.AsyncTask;

import com.branelia.R;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.HDSceneInfoModel;

/**
 * Refreshes the scene's downloaded flag off the UI thread, then updates the download icon.
 */
class DownloadStateTask extends AsyncTask<Void, Void, Void>{
    final HDStoryDetailsActivity activity;
    HDSceneInfoModel sceneInfo = null;

    DownloadStateTask(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With no response yet, sceneInfo stays null and the icon is left unchanged.
        if (activity.sceneResponse == null) {
            return null;
        }

        // Writes activity fields and the scene cache from the background thread.
        sceneInfo = activity.sceneResponse.hdSceneInfoModel;
        sceneInfo.download = SceneCacheManager.getInstance().isDownloadScene(sceneInfo.sceneId);
        activity.sceneResponse.hdSceneInfoModel.download = sceneInfo.download;
        activity.sceneModel = activity.sceneResponse.hdSceneInfoModel;
        SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneResponse);
        return null;
    }

    /**
     * Runs on the UI thread, so the view is touched only here.
     */
    protected void onPostExecute(Void params) {
        super.onPostExecute(params);
        if(sceneInfo != null){
            if (sceneInfo.download) {
                activity.downloadBtn.setImageResource(R.drawable.storydetail_download_ok);
            } else {
                activity.downloadBtn.setImageResource(R.drawable.storydetail_download);
            }
        }
    }
}
