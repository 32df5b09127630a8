/*
 * Receives song notifications and posts each one, with its song model, to the cover fragment's
 * handler as a CoverSongUpdateRunnable; the notify type is not consulted.
 */
package com.branelia.fragment;

import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class CoverSongLoadListener implements SongObserver {

	final MooreSongCoverFragment songFragment;
	CoverSongLoadListener(MooreSongCoverFragment songFragment) {
		this.songFragment = songFragment;
	}

	@Override
	public void onNotify(NotifyType type, MooerBaseSongModel param) {
		
		songFragment.getHandler().post(new CoverSongUpdateRunnable(this,param));
	}

}
