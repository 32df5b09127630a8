/*
 * Prepares the play screen in a fixed order: it shows captions, shows the song at songIndex in
 * songList, syncs with the service, and only then registers the player listener for song updates.
 */
package com.branelia.library;

import com.branelia.core.SongSubject;
import com.branelia.network.model.MooerSongModel;

class SongPlayInitRunnable implements Runnable {

	final MooreSongPlayActivity activity;

	SongPlayInitRunnable(MooreSongPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showCaptions();
		activity.showSong(activity.songList.get(activity.songIndex));
		activity.syncService();

		SongSubject.getInstance().addObserver(activity.playerListener);
	}
}
