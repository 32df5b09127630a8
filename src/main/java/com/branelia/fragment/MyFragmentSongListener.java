/*
 * Relays each song notification to the fragment's handler as a MyFragmentSongRunnable, so the mini
 * player update runs on that handler's thread rather than the notifier's.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class MyFragmentSongListener implements SongObserver {
	final MooreMyFragment fragment;
	MyFragmentSongListener(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType type, MooerBaseSongModel model) {
		fragment.getHandler().post(new MyFragmentSongRunnable(this, model));
	}
}
