/*
 * Back button handler that closes the user space screen by finishing its activity.
 */
package com.branelia.hd;

import android.view.View;

class UserSpaceBackListener implements View.OnClickListener {
	final HDUserSpaceActivity activity;

	UserSpaceBackListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
