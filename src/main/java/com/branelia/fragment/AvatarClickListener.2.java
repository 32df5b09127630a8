package com.branelia.fragment;

import android.view.View;

/**
 * Opens the avatar popup window.
 */
class AvatarClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	AvatarClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showPopupWindow();
	}
}
