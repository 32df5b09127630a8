/*
 * On a user change, refreshes the user info at once and reloads the home data only if MainActivity
 * is the resumed activity; otherwise it sets needReload so the reload can happen later.
 */
package com.branelia.hd;

import com.branelia.core.UserChangeObserver;
import com.branelia.core.NotifyType;
import com.branelia.util.ActivityStackManager;

class MainUserChangeListener implements UserChangeObserver {   
	final MainActivity activity;
	
	MainUserChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNotify(NotifyType key, Boolean data) {
		activity.refreshUserInfo();
		if (activity == ActivityStackManager.getInstance().getResumedActivity()) {
			// Passes false, where the login callbacks pass true.
			activity.loadHomeData(false);
		} else {
			activity.needReload = true;
		}
	}
}
