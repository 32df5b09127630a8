package com.branelia.hd;

import com.branelia.core.BooleanObserverD;
import com.branelia.core.NotifyType;

/**
 * Any boolean notification, whatever its type or value, triggers refreshState.
 */
class BooleanObserverImpl implements BooleanObserverD{
	final HDStoryDetailsActivity activity;
	BooleanObserverImpl(HDStoryDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onNotify(NotifyType type, Boolean value) {
		activity.loadSceneInfo();
	}
}
