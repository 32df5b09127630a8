/*
 * Turns the scene detail reply into state for the detail screen. On success it stores the response
 * on the activity and reports the page view. It then publishes the scene to LessonCacheManager,
 * recomputes the price from the lessons, merges locally cached fields and binds the view. A
 * failure only clears the loading state.
 */
package com.branelia.hd;

import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.http.HttpCallback;

class StoryDetailCallback extends HttpCallback<HDSceneInfoResponse>{
    final HDStoryDetailsActivity activity;

    StoryDetailCallback(HDStoryDetailsActivity activity){
        this.activity = activity;
    }

    public void handleSceneResponse(HDSceneInfoResponse data) {
        activity.showLoading(false);
        if (data.isSuccess()) {
            activity.sceneResponse = data;
            if (activity.sceneResponse.hdSceneInfoModel == null) {
                // When hdSceneInfoModel is null, the model from hdStoryInfoModel is used instead,
                // so the code below only has to read one field.
                activity.sceneResponse.hdSceneInfoModel = data.hdStoryInfoModel;
            }
            activity.sceneModel = activity.sceneResponse.hdSceneInfoModel;
            // With the clt marker the page name is the title alone and the marker is cleared after
            // this one report. Otherwise the name is pathLevel2, an underscore and the title, so P
            // with title A_B gives P_A-B.
            if (StatReporter.currentUserId.equals("clt")) {
                StatReporter.getInstance().reportPageChange(activity, activity.sceneModel.title.replace("_", "-"), StatReporter.currentUserId);
                StatReporter.currentUserId = "";
            } else {
                StatReporter.getInstance().reportPageChange(activity, LessonCacheManager.getInstance().getPathLevel2() + "_" + activity.sceneModel.title.replace("_", "-"),
                        LessonCacheManager.getInstance().getPathLevel2());
            }
            LessonCacheManager.getInstance().setSceneInfoResponse(activity.sceneResponse);
            LessonCacheManager.getInstance().setCurScene(activity.sceneModel);
            // The price is reset before summing so it equals the lesson total, for example lessons
            // of 3 and 5 give 8; hdLessonInfoModels must not be null here.
            activity.sceneModel.price = 0;
            for (HDLessonInfoModel lesson : data.hdLessonInfoModels) {
                activity.sceneModel.price += lesson.money;
            }

            // Read before cacheSceneInfo below, so this is the previously stored entry. Its watch
            // time is always copied over, and its include and unlock flags are copied when
            // fromCache() is true.
            HDSceneInfoResponse response = SceneCacheManager.getInstance().getSceneInfo(activity.sceneModel.sceneId);
            if (fromCache() && response != null) {
                activity.sceneModel.isInclude = response.hdSceneInfoModel.isInclude;
                activity.sceneModel.isUnlock = response.hdSceneInfoModel.isUnlock;
                activity.sceneResponse.hdSceneInfoModel.lastWatchTime = response.hdSceneInfoModel.lastWatchTime;
            }
            if(response!=null){
                activity.sceneResponse.hdSceneInfoModel.lastWatchTime = response.hdSceneInfoModel.lastWatchTime;
            }

            SceneCacheManager.getInstance().cacheSceneInfo(activity.sceneResponse);
            activity.bindScene(data);
        }
    }

    public void handleSceneFailure(HDSceneInfoResponse responseData, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDSceneInfoResponse obj, Throwable throwable) {
        handleSceneFailure(obj, throwable);
    }

    @Override
    public void onSuccess(HDSceneInfoResponse data) {
        handleSceneResponse(data);
    }


}
