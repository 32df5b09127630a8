/*
 * Patches a single story in the list from a scene-info notification. The first story with the same
 * sceneId takes the scene's include, unlock, price, finish status, a never-lower finish count and
 * medal, and then the adapter refreshes. A null payload or no matching story changes nothing.
 */
package com.branelia.hd;

import com.branelia.core.NotifyType;
import com.branelia.core.SceneInfoObserver;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.model.HDStoryModel;

class StoryUpdateListener implements SceneInfoObserver{
    final HDStoryListActivity activity;

    StoryUpdateListener(HDStoryListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNotify(NotifyType type, HDSceneInfoModel data) {
        if (data == null)
            return;

        for (HDStoryModel story : activity.stories) {
            if (story.sceneId == data.sceneId) {
                // Any medal above zero skips patching and asks for a full reload instead.
                if (data.medal > 0) {
                    activity.needReload = true;
                    return;
                }

                story.isInclude = data.isInclude;
                story.isUnlock = data.isUnlock;
                story.money = data.price;
                story.finishStatus = data.finishStatus;
                if (data.finishNum > story.finishNum) {
                    story.finishNum = data.finishNum;
                }
                story.medal = data.medal;

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
