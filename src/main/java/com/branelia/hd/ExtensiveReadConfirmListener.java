/*
 * Handles the resume-or-restart choice for a scene. Declining to resume removes the cached scene
 * for its id and version and resets lastWatchTime to 0. Either way setupPlayer runs last, so it
 * sees the reset values.
 */
package com.branelia.hd;

import com.branelia.manager.SceneCacheManager;
import com.branelia.widget.ReadHintListener;

class ExtensiveReadConfirmListener implements ReadHintListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadConfirmListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadChoice(boolean resume) {
        if (!resume) {
            SceneCacheManager.getInstance().removeSceneCache(
                    activity.sceneInfoResponse.hdSceneInfoModel.sceneId,
                    activity.sceneInfoResponse.hdSceneInfoModel.version);
            activity.sceneInfoResponse.hdSceneInfoModel.lastWatchTime = 0;
        }
        activity.setupPlayer();
    }
}
