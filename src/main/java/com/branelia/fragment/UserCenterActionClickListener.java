/*
 * Click handler whose only action is to open the fragment's birthday dialog through
 * showBirthdayDialog.
 */
package com.branelia.fragment;

import android.view.View;

class UserCenterActionClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	UserCenterActionClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showBirthdayDialog();
	}
}
