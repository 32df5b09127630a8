/*
 * Opens the coin purchase screen after updating the coin display and resetting tab icons, then
 * notifies user-change observers and sets needReload on the activity.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.core.UserChangeSubject;

class BuyCoinClickListener implements View.OnClickListener {
	final HDUserSpaceActivity activity;

	BuyCoinClickListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateGuabi(true);
		activity.tabPager.resetIcons();
		activity.startActivity(HDBuyCoinActivity.class);
		UserChangeSubject.getTag().notifyModify(true);
		activity.needReload = true;
	}
}
