/*
 * Student-name observer that passes the notified string to updateStuInfo, unlike the other field
 * handlers here, which pass null.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.StudentNameObserver;

class UserFieldListener implements StudentNameObserver {
	final HDUserCenterFragment fragment;
	
	UserFieldListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType notifyType, String obj) {
		fragment.updateStuInfo(obj);
	}
}
