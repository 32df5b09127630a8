/*
 * Runs after login finishes: it reloads student info, notifies login-state and user-change
 * observers, then reloads the medal wall, the same sequence LogoutCallback runs after storing its
 * user.
 */
package com.branelia.fragment;

import com.branelia.core.UserChangeSubject;
import com.branelia.core.LoginStateSubject;
import com.branelia.widget.LoginFinishedListener;

class ConfirmRefreshListener implements LoginFinishedListener {
	final HDUserCenterFragment fragment;
	
	ConfirmRefreshListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoginFinished() {
		fragment.loadStuInfo();
		LoginStateSubject.getTag().notifyModify(true);
		UserChangeSubject.getTag().notifyModify(true);
		fragment.loadMedalWall();
	}
}
