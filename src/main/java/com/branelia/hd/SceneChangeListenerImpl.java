package com.branelia.hd;

import com.branelia.core.BooleanObserverG;
import com.branelia.core.NotifyType;

/**
 * Only marks the list for refresh; the reload happens elsewhere.
 */
class StoryListRefreshListener implements BooleanObserverG {
    final HDStoryListActivity activity;

    StoryListRefreshListener(HDStoryListActivity activity){
        this.activity = activity;
    }

    @Override
	public void onNotify(NotifyType type, Boolean data) {
		activity.needRefresh = true;
	}

}
