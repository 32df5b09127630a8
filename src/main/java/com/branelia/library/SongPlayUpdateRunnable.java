package com.branelia.library;

import com.branelia.network.model.MooerBaseSongModel;
import com.branelia.network.model.MooerSongModel;
import com.cyrerex.lib.utils.GyLog;

class SongPlayUpdateRunnable implements Runnable {

	final SongPlayListener listener;
	final MooerBaseSongModel song;

	SongPlayUpdateRunnable(SongPlayListener listener, MooerBaseSongModel song) {
		this.listener = listener;
		this.song = song;
	}

	@Override
	public void run() {
		// The playing flag is captured before refreshPlayback so the cover animation is updated only
		// when the flag actually flips.
		boolean playing = listener.activity.playing;
		listener.activity.refreshPlayback(song);
		if (listener.activity.playing != playing) {
			listener.activity.updateCoverAnimation();
		}

		if (song == null || song instanceof MooerSongModel) {
			// Songs are compared by reference, so an equal but distinct instance still counts as a
			// new song and triggers showSong.
			if (song != null && listener.activity.currentSong != song) {
				GyLog.d("MooerService", "NotifySongChange notify song change:");
				listener.activity.showSong((MooerSongModel) song);
			}
			// For the current song instance, only the captions are moved to its current position.
			if (song != null && listener.activity.currentSong == song) {
				if (listener.activity.captionsFragment != null)
					listener.activity.captionsFragment.onProgressChanged(song.curPos);
			}
			// A null song means nothing is playing. The flag is cleared and the mode icons are
			// refreshed.
			if (song == null) {
				listener.activity.playing = false;
				listener.activity.refreshModeIcons();
			}
		}
	}

}
