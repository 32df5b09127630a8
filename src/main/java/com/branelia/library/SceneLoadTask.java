/*
 * Background loader for the scene shown in WatchTvActivity. doInBackground asks SceneApi for scene
 * info and falls back to the SceneCacheManager copy when the call returns null. It then fills
 * caption timing and writes the response, scene model and starting tab onto the activity and into
 * both caches. It returns 1 on success, -2 when a lesson's subtitles can't be fetched and -1 when
 * there is no usable scene info. onPostExecute runs on the main thread, hides loading, and
 * switches tabs only for 1.
 */
package com.branelia.library;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.AppParams;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.response.HDCaptionResponse;
import com.branelia.network.response.HDSceneInfoResponse;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

class SceneLoadTask extends AsyncTask<Void, Void, Integer> {
    final WatchTvActivity activity;
    HDSceneInfoResponse sceneInfo;

    SceneLoadTask(WatchTvActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... args) {
        int ret = -1;
        sceneInfo = SceneApi.getSceneInfo(activity.sceneId, activity.sceneType);
        if (sceneInfo == null) {
            sceneInfo = SceneCacheManager.getInstance().getSceneInfo(activity.sceneId);
        }
        if (sceneInfo != null && sceneInfo.isSuccessWithoutToast()) {
            // For sceneType 1, each lesson needs captions. They come from the lesson cache or, if
            // still empty, from the subtitle API.
            if (activity.sceneType == 1) {
                for (HDLessonInfoModel model : sceneInfo.hdLessonInfoModels) {
                    HDLessonInfoModel tmp = LessonCacheManager.getInstance().loadLessonDetail(
                            activity.sceneId, model.lessonId);
                    if (tmp != null) {
                        model = tmp;
                    }
                    if (model.hdCaptionModels == null || model.hdCaptionModels.size() == 0) {
                        HDCaptionResponse response = SceneApi.getSubtitleList(model.lessonId);
                        if (response != null && response.isSuccessWithoutToast()) {
                            if (model.hdCaptionModels == null) {
                                model.hdCaptionModels = new ArrayList<HDCaptionModel>();
                            }
                            SceneApi.fillCaptionTimes(model.hdCaptionModels, response);
                        } else {
                            // One lesson whose subtitle request fails stops the whole load with
                            // -2, before anything is written to the activity.
                            return -2;
                        }
                    }
                }
            } else {
                // Other scene types take caption times from the scene response itself.
                SceneApi.fillCaptionTimesFromScene(sceneInfo.hdCaptionModels, sceneInfo);
            }
            activity.sceneResponse = sceneInfo;
            if (activity.sceneResponse.hdSceneInfoModel == null) {
                // When hdSceneInfoModel is null, hdStoryInfoModel takes its place, since
                // everything below reads sceneModel.
                activity.sceneResponse.hdSceneInfoModel = activity.sceneResponse.hdStoryInfoModel;
            }
            activity.sceneModel = activity.sceneResponse.hdSceneInfoModel;
            // The saved tab is keyed by scene id plus user id and defaults to 0. Negative values
            // become 0, and a preselected lesson forces tab 1.
            activity.pendingTab = SharedPreferencesUtils.getInt("wsp_type" + activity.sceneModel.sceneId + AppParams.getInstance().getCurrentUserId(), 0);
            if (activity.pendingTab < 0) {
                activity.pendingTab = 0;
            }
            if (!TextUtils.isEmpty(activity.selectedLessonId)) {
                activity.pendingTab = 1;
            }

            LessonCacheManager.getInstance().setSceneInfoResponse(activity.sceneResponse);
            LessonCacheManager.getInstance().setCurScene(activity.sceneModel);
            // Price is recomputed as the sum of lesson money: lessons of 30 and 50 give 80,
            // replacing any earlier value.
            activity.sceneModel.price = 0;
            for (HDLessonInfoModel lesson : activity.sceneResponse.hdLessonInfoModels) {
                activity.sceneModel.price += lesson.money;
            }
            // The old cached copy is read before cacheSceneInfo overwrites it, so its
            // lastWatchTime carries over.
            HDSceneInfoResponse lastResponse = SceneCacheManager.getInstance().getSceneInfo(activity.sceneModel.sceneId);
            if (lastResponse != null) {
                activity.sceneResponse.hdSceneInfoModel.lastWatchTime = lastResponse.hdSceneInfoModel.lastWatchTime;
            }
            SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneResponse);
            activity.cacheWords();
            return 1;
        }
        return ret;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        activity.showLoading(false);
        // Only 1 switches tabs; -1 and -2 just leave loading hidden.
        if (result == 1) {
            activity.switchTab( activity.pendingTab);
        }
    }
}
