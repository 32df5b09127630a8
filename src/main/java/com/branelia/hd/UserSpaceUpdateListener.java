/*
 * User-change observer that reloads the current user from AppParams into the activity and
 * refreshes its user views, whatever notify type or flag arrives.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;

class UserSpaceUpdateListener implements UserChangeObserver {
	final HDUserSpaceActivity activity;

	UserSpaceUpdateListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType notifyType, Boolean bool) {
		activity.userModel = AppParams.getInstance().getCurrentUser();
		activity.refreshUserInfo();
	}
}
