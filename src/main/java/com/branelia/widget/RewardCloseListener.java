/*
 * Closes the reward popup; its dismiss override decides whether to notify.
 */
package com.branelia.widget;

import android.view.View;

class RewardCloseListener implements View.OnClickListener {
	final RewardPopup popup;
	RewardCloseListener( RewardPopup rewardPopup ) {
		popup = rewardPopup;
	}

	@Override
	public void onClick( View arg0 ) {
		popup.dismiss();
	}
}
