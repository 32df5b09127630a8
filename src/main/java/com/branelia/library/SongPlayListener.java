/*
 * Song observer for the play screen. It posts each notification's song to the activity's handler
 * as a SongPlayUpdateRunnable, which applies it to the screen on that thread.
 */
package com.branelia.library;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class SongPlayListener implements SongObserver {

	final MooreSongPlayActivity activity;

	SongPlayListener(MooreSongPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, MooerBaseSongModel data) {
		activity.getHandler().post(new SongPlayUpdateRunnable(this, data));
	}
}
