/*
 * Copies an updated scene's info onto the matching story in the search results, so unlock state,
 * price, finish status, progress and medal stay current in the list.
 */
package com.branelia.hd;

import com.branelia.core.NotifyType;
import com.branelia.core.SceneInfoObserver;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDStoryModel;

class SearchResultSceneListener implements SceneInfoObserver {

    final HDSearchResultActivity activity;

    SearchResultSceneListener(HDSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotify(NotifyType notifyType,HDSceneInfoModel sceneInfoModel) {
        if (sceneInfoModel == null)
            return;
        // Stories are matched by sceneId. Only the first match is updated, because the method
        // returns right after it, and a scene with no match changes nothing.
        for (HDStoryModel storyModel : activity.storyList) {
            if (storyModel.sceneId == sceneInfoModel.sceneId) {
                storyModel.isInclude = sceneInfoModel.isInclude;
                storyModel.isUnlock = sceneInfoModel.isUnlock;
                storyModel.money = sceneInfoModel.price;

                storyModel.finishStatus = sceneInfoModel.finishStatus;
                // finishNum only grows. For example, a story at 5 that receives 3 stays at 5, and
                // one that receives 7 becomes 7.
                if(sceneInfoModel.finishNum > storyModel.finishNum) {
                    storyModel.finishNum = sceneInfoModel.finishNum;
                }
                storyModel.medal = sceneInfoModel.medal;
                // When there is no adapter yet, the data is still updated; only the redraw is
                // skipped.
                if (activity.adapter != null)
                    activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
