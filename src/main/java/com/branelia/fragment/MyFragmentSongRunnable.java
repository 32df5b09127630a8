/*
 * Posted by MyFragmentSongListener, this pushes the notified song into the fragment's mini player.
 * It does nothing if that view is null when it runs.
 */
package com.branelia.fragment;

import com.branelia.network.model.MooerBaseSongModel;

class MyFragmentSongRunnable implements Runnable {
	final MyFragmentSongListener parent;
	final MooerBaseSongModel model;
	MyFragmentSongRunnable(MyFragmentSongListener parent, MooerBaseSongModel model) {
		this.parent = parent;
		this.model = model;
	}
	
	@Override
	public void run() {
		if (parent.fragment.miniPlayerView != null) {
			parent.fragment.miniPlayerView.updateSong(model);
		}
	}
}
