/*
 * Song observer for the result screen. It posts each notification's song to the activity's handler
 * as a SearchSongResultRunnable, so the mini player is updated on that handler's thread.
 */
package com.branelia.library;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class SearchSongResultListener implements SongObserver {

	final MooreSearchResultActivity activity;

	SearchSongResultListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, MooerBaseSongModel data) {
		activity.getHandler().post(new SearchSongResultRunnable(this, data));
	}

}
