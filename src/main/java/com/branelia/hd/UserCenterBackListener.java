/*
 * Back button handler that closes the user center screen by finishing its activity.
 */
package com.branelia.hd;

import android.view.View;

class UserCenterBackListener implements View.OnClickListener {
	final HDUserCenterActivity activity;

	UserCenterBackListener(HDUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
