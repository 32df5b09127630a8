/*
 * Starts the unlock that matches the popup's mode. A mode that is neither price nor points does
 * nothing.
 */
package com.branelia.widget;

import android.view.View;

class UnlockStoryUnlockListener implements View.OnClickListener {
	final UnlockStoryPopup popup;

	UnlockStoryUnlockListener( UnlockStoryPopup unlockStoryPopup ) {
		popup = unlockStoryPopup;
	}

	@Override
	public void onClick( View v ) {
		if ( popup.mode == UnlockStoryPopup.MODE_PRICE ) {
			popup.unlockWithPrice();
		} else if ( popup.mode == UnlockStoryPopup.MODE_POINTS ) {
			popup.unlockWithPoints();
		}
	}
}
