/*
 * Observer of sheet search counts for the result screen. onNotify ignores every notification it
 * receives.
 */
package com.branelia.library;

import com.branelia.core.SheetSearchCountObserver;
import com.branelia.core.NotifyType;

class SearchPositionListener implements SheetSearchCountObserver {

	final MooreSearchResultActivity activity;

	SearchPositionListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Integer data) {
	}

}
