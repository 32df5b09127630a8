/*
 * Listener that forwards a confirmed class number string to the fragment's changeClass.
 */
package com.branelia.fragment;

import com.branelia.widget.ClassNoListener;

class UserCenterTextListener implements ClassNoListener {
	final HDUserCenterFragment fragment;
	
	UserCenterTextListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClassNoConfirmed(String classNo) {
		fragment.changeClass(classNo);
	}
}
