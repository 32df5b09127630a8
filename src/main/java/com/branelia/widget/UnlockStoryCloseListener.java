/*
 * Closes the unlock popup, so the dismiss listener receives the current payResult.
 */
package com.branelia.widget;

import android.view.View;

class UnlockStoryCloseListener implements View.OnClickListener {
	final UnlockStoryPopup popup;

	UnlockStoryCloseListener( UnlockStoryPopup unlockStoryPopup ) {
		popup = unlockStoryPopup;
	}

	@Override
	public void onClick( View v ) {
		popup.dismiss();
	}
}
