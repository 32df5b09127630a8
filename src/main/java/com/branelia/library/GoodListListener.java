/*
 * Receives user-change notifications for a GoodListActivity; the callback body is empty, so a
 * notification changes nothing.
 */
package com.branelia.library;

import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;

class GoodListListener implements UserChangeObserver{
	final GoodListActivity activity;
	GoodListListener(GoodListActivity _a){
		activity = _a;
	}

	@Override
	public void onNotify(NotifyType notifyType, Boolean param) {
		
	}
	
}
