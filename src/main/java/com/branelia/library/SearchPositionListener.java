package com.branelia.library;

import com.branelia.core.IntegerObserverB;
import com.branelia.core.NotifyType;

/**
 * Position notifications are received but ignored; nothing on screen changes.
 */
class SearchPositionListener implements IntegerObserverB {

	final MooreSearchResultActivity activity;

	SearchPositionListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Integer data) {
	}

}
