package com.branelia.hd;

import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;

/**
 * Any user change notification, whatever its type or value, reloads the scene info.
 */
class BooleanObserverImpl implements UserChangeObserver{
	final HDStoryDetailsActivity activity;
	BooleanObserverImpl(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onNotify(NotifyType type, Boolean value) {
		activity.loadSceneInfo();
	}
}
