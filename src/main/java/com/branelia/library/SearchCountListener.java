/*
 * Observer of song search counts for the result screen. onNotify ignores every notification it
 * receives.
 */
package com.branelia.library;

import com.branelia.core.SongSearchCountObserver;
import com.branelia.core.NotifyType;

class SearchCountListener implements SongSearchCountObserver {

	final MooreSearchResultActivity activity;

	SearchCountListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Integer data) {
	}
}
