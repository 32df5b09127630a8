/*
 * Starts the cover rotation when a song model arrives and stops it when the model is null. It
 * calls updateRotation only when the rotating flag actually changes.
 */
package com.branelia.fragment;

import com.branelia.network.model.MooerBaseSongModel;

class CoverSongUpdateRunnable implements Runnable{

	final CoverSongLoadListener songLoadListener;
	final MooerBaseSongModel param;
	CoverSongUpdateRunnable(CoverSongLoadListener songLoadListener,
			MooerBaseSongModel param) {
		this.songLoadListener = songLoadListener;
		this.param = param;
	} 
	@Override
	public void run() {
		// Repeated notifications in the state already held fall through both branches, so
		// updateRotation runs once per change.
		if(songLoadListener.songFragment.rotating && param == null){
			songLoadListener.songFragment.rotating = false;
			songLoadListener.songFragment.updateRotation();
		}else if(!songLoadListener.songFragment.rotating && param != null){
			songLoadListener.songFragment.rotating = true;
			songLoadListener.songFragment.updateRotation();
		}

	}

}
