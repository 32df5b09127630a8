/*
 * Click handler whose only action is to open the fragment's sex dialog through showSexDialog.
 */
package com.branelia.fragment;

import android.view.View;

class UserCenterRefreshClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	UserCenterRefreshClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showSexDialog();
	}
}
