/*
 * User-change observer that reloads userModel from AppParams and sets pendingRefresh, leaving any
 * redraw to code that checks that flag.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;

class UserCenterProfileListener implements UserChangeObserver {
	final HDUserCenterFragment fragment;
	
	UserCenterProfileListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNotify(NotifyType notifyType, Boolean obj) {
		fragment.pendingRefresh = true;
		fragment.userModel = AppParams.getInstance().getCurrentUser();
	}
}
