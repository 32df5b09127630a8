/*
 * Refreshes the coin info on MainActivity once the reward popup opened by MainPopupClickListener
 * is dismissed.
 */
package com.branelia.hd;

import com.branelia.widget.RewardDismissListener;

class MainPopupCallback implements RewardDismissListener {   
	final MainPopupClickListener owner;
	
	MainPopupCallback(MainPopupClickListener owner) {
		this.owner = owner;
	}
	 
	@Override
	public void onRewardDismissed() {
		owner.activity.refreshCoinInfo();
	}
}
