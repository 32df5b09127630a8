/*
 * On every song-search-empty notification, whatever its checked value, switches the result screen
 * to the sheet tab by calling the tab controller as if that tab had been checked.
 */
package com.branelia.library;

import com.branelia.core.SongSearchEmptyObserver;
import com.branelia.core.NotifyType;

class SearchToggleListener implements SongSearchEmptyObserver {

	final MooreSearchResultActivity activity;

	SearchToggleListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Boolean checked) {
		activity.tabController.onCheckedChanged(activity.tabLayout, activity.sheetTab.getId());
	}

}
