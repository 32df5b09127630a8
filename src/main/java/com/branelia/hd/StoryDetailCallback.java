package com.branelia.hd;

import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Loads scene details into the activity, the lesson cache and the scene cache, then redraws.
 */
class StoryDetailCallback extends HttpCallback{
    final HDStoryDetailsActivity activity;

    StoryDetailCallback(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    public void handleSceneResponse(HDSceneInfoResponse data) {
        activity.showLoading(false);
        if (data.isSuccess()) {
            activity.sceneInfoResponse = data;
            // Falls back to hdStoryInfoModel so curScene and the title access below have a model
            // to use.
            if (activity.sceneInfoResponse.hdSceneInfoModel == null) {
                activity.sceneInfoResponse.hdSceneInfoModel = data.hdStoryInfoModel;
            }
            activity.curScene = activity.sceneInfoResponse.hdSceneInfoModel;
            // Only the "clt" id reports the bare title, and the id is cleared so later pages get
            // the path prefix. Underscores in the title become dashes so "_" stays the one
            // separator: path "p2" and title "Big_Cat" give "p2_Big-Cat".
            if (StatReporter.currentUserId.equals("clt")) {
                StatReporter.getInstance().reportPageChange(activity, activity.curScene.title.replace("_", "-"), StatReporter.currentUserId);
                StatReporter.currentUserId = "";
            } else {
                StatReporter.getInstance().reportPageChange(activity, LessonCacheManager.getInstance().getPathLevel2() + "_" + activity.curScene.title.replace("_", "-"),
                        LessonCacheManager.getInstance().getPathLevel2());
            }
            LessonCacheManager.getInstance().setSceneInfoResponse(activity.sceneInfoResponse);
            LessonCacheManager.getInstance().setCurScene(activity.curScene);
            // Reset before summing so a repeated response does not add onto the old total. Lessons
            // costing 3 and 5 give a price of 8.
            activity.curScene.price = 0;
            for (HDLessonInfoModel lesson : data.hdLessonInfoModels) {
                activity.curScene.price += lesson.money;
            }

            // Read the stored entry before cacheSceneInfo below overwrites it.
            HDSceneInfoResponse response = SceneCacheManager.getInstance().getSceneInfo(activity.curScene.sceneId);
            // Unlock and include flags come from the store only on a cached response.
            // lastWatchTime is taken whenever a stored entry exists.
            if (fromCache() && response != null) {
                activity.curScene.isInclude = response.hdSceneInfoModel.isInclude;
                activity.curScene.isUnlock = response.hdSceneInfoModel.isUnlock;
                activity.sceneInfoResponse.hdSceneInfoModel.lastWatchTime = response.hdSceneInfoModel.lastWatchTime;
            }
            if(response!=null){
                activity.sceneInfoResponse.hdSceneInfoModel.lastWatchTime = response.hdSceneInfoModel.lastWatchTime;
            }

            SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneInfoResponse);
            activity.showSceneInfo(data);
            activity.refreshUI();
        }
    }

    public void handleSceneFailure(HDSceneInfoResponse responseData, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object obj, Throwable throwable) {
        handleSceneFailure((HDSceneInfoResponse) obj, throwable);
    }

    @Override
    public void onSuccess(Object data) {
        handleSceneResponse((HDSceneInfoResponse) data);
    }


}
