/*
 * Sets the listen-mode button icon from the song state: a null model shows the normal listen-mode
 * icon and any model shows the pause icon.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.network.model.MooerBaseSongModel;

class MainSongIconRunnable implements Runnable {  
	final MainSongChangeListener owner;
	/**
	 * Null means no song; run() checks it instead of the constructor.
	 */
	final MooerBaseSongModel model;

	MainSongIconRunnable(MainSongChangeListener owner, MooerBaseSongModel model) {
		this.owner = owner;
		this.model = model;
	}
	
 @Override
 public void run() {
     if (model == null) {
         owner.activity.listenModeBtn.setImageResource(R.drawable.hd_mainmenu_listenmode_selector);
     } else {
         owner.activity.listenModeBtn.setImageResource(R.drawable.main_listenmode_pause_selector);
     }
 }
}
