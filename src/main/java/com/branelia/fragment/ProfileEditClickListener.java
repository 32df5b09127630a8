/*
 * Click handler whose only action is the fragment's signIn call.
 */
package com.branelia.fragment;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	ProfileEditClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.signIn();
	}
}
