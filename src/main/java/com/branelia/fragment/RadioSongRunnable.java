/*
 * Runs on the fragment's handler. It redraws the radio display for the notified song, passing
 * true, and then updates the play button.
 */
package com.branelia.fragment;

import com.branelia.network.model.MooerBaseSongModel;

class RadioSongRunnable implements Runnable {
	final RadioSongListener parent;
	final MooerBaseSongModel song;
	RadioSongRunnable(RadioSongListener parent, MooerBaseSongModel song) {
		this.parent = parent;
		this.song = song;
	}
	
	@Override
	public void run() {
		parent.fragment.updateDisplay(song, true);
		parent.fragment.updatePlayButton();
	}
}
