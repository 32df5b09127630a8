package com.branelia.hd;

import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;

/**
 * Any boolean notification, whatever its type or value, triggers refreshState.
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
