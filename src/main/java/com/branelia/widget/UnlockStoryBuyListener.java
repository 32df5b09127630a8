/*
 * After a successful payment on the goods page, retries the story unlock. MODE_POINTS uses points;
 * any other mode uses price.
 */
package com.branelia.widget;

import com.cyrerex.lib.ui.BaseFragmentActivity.BuyListener;

class UnlockStoryBuyListener implements BuyListener {
	final UnlockStoryPopup popup;

	UnlockStoryBuyListener( UnlockStoryPopup unlockStoryPopup ) {
		popup = unlockStoryPopup;
	}

	@Override
	public void onPayResult( boolean success ) {
		if ( success ) {
			if ( popup.mode == UnlockStoryPopup.MODE_POINTS ) {
				popup.unlockWithPoints();
			} else {
				popup.unlockWithPrice();
			}
		}
	}
}
