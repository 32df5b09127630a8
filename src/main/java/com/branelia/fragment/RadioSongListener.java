/*
 * Forwards each song notification to the radio fragment's handler as a RadioSongRunnable, so
 * display updates run on that handler's thread, not the notifier's.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class RadioSongListener implements SongObserver {
	final MooreRadioFragment fragment;
	RadioSongListener(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType type, MooerBaseSongModel song) {
		fragment.getHandler().post(new RadioSongRunnable(this, song));
	}
}
