/*
 * Any login-state notification, whatever its type or value, only sets needReload so the story list
 * reloads later.
 */
package com.branelia.hd;

import com.branelia.core.LoginStateObserver;
import com.branelia.core.NotifyType;

class SceneChangeListenerImpl implements LoginStateObserver {
    final HDStoryListActivity activity;

    SceneChangeListenerImpl(HDStoryListActivity activity){
        this.activity = activity;
    }

    @Override
	public void onNotify(NotifyType type, Boolean data) {
		activity.needReload = true;
	}

}
