/*
 * Runs on the result screen's handler and passes the notified song to the mini player. It does
 * nothing when the activity has no mini player view.
 */
package com.branelia.library;

import com.branelia.network.model.MooerBaseSongModel;

class SearchSongResultRunnable implements Runnable {

	final SearchSongResultListener listener;
	final MooerBaseSongModel model;

	SearchSongResultRunnable(SearchSongResultListener listener, MooerBaseSongModel model) {
		this.listener = listener;
		this.model = model;
	}

	@Override
	public void run() {
		if (listener.activity.miniPlayerView != null) {
			listener.activity.miniPlayerView.updateSong(model);
		}
	}

}
