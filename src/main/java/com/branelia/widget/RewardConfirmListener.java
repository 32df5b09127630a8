/*
 * Reads the entered key and, only when it is non-empty, starts redeeming it.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

class RewardConfirmListener implements View.OnClickListener {
	final RewardPopup popup;
	RewardConfirmListener( RewardPopup rewardPopup ) {
		popup =rewardPopup;
	}

	@Override
	public void onClick( View v ) {
		String key = popup.getInputKey();
		if ( !TextUtils.isEmpty( key ) ) {
			popup.redeemKey( key );
		}
	}
}
