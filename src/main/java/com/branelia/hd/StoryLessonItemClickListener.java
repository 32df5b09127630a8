/*
 * Opens a lesson from the scene detail list. Playback is paused first and paid lessons go to the
 * buy dialog. A free lesson is merged with any cached lesson detail, reset if already finished,
 * published to LessonCacheManager and opened in HDExtractiveReadActivity with request code 1001.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDLessonInfoModel;

class StoryLessonItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HDStoryDetailsActivity activity;

    StoryLessonItemClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.pauseVideo();

        // An out-of-range position or a missing lesson list ends the click after the video has
        // already been paused.
        if (activity.sceneResponse == null || activity.sceneResponse.hdLessonInfoModels == null || position >= activity.sceneResponse.hdLessonInfoModels.size())
            return;

        HDLessonInfoModel lesson = activity.sceneResponse.hdLessonInfoModels.get(position);

        if (lesson.money > 0) {
            activity.showBuyLessonDialog(activity.sceneModel, lesson, new LessonBuyResultListener(this, lesson));
            return;
        }

        HDLessonInfoModel update = LessonCacheManager.getInstance().loadLessonDetail(activity.sceneModel.sceneId, lesson.lessonId);

        if (update != null) {
            // Reward values from the list item override the cached ones before the detail is
            // saved.
            update.goldReward = lesson.goldReward;
            update.silverReward = lesson.silverReward;
            update.bronzeReward = lesson.bronzeReward;
            LessonCacheManager.getInstance().saveLessonDetail(activity.sceneModel.sceneId, update);
        }

        if (update != null) {
            // Keeps the higher score, so a cached 60 against a listed 80 becomes 80.
            if (update.score < lesson.score) {
                update.score = lesson.score;
            }
            // From here on, the cached detail rather than the list item is what gets opened.
            lesson = update;
        }

        if (lesson.isFinish()) {
            lesson.reset();
        }

        LessonCacheManager.getInstance().setSceneInfoResponse(activity.sceneResponse);
        LessonCacheManager.getInstance().setCurScene(activity.sceneModel);
        LessonCacheManager.getInstance().setCurLessonDetail(lesson);
        LessonCacheManager.getInstance().saveCacheData();

        activity.startActivityForResult(HDExtractiveReadActivity.class, 1001);
        activity.lessonModel = lesson;
    }
}
