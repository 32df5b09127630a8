/*
 * Receives song change notices and posts the listen-mode icon update to the app handler, so the
 * change runs on that handler's thread, not the notifier's.
 */
package com.branelia.hd;

import com.branelia.BraneliaApp;
import com.branelia.core.NotifyType;
import com.branelia.core.SongObserver;
import com.branelia.network.model.MooerBaseSongModel;

class MainSongChangeListener implements SongObserver {   
	final MainActivity activity;
	
	MainSongChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onNotify(NotifyType key, final MooerBaseSongModel data) {
     // The notice key is ignored; only the song model, which may be null, is passed on.
     BraneliaApp.getHandler().post(new MainSongIconRunnable(this, data));
 }
}
