/*
 * Once the player is prepared, waits 500 ms on the app handler and then hides the overlay through
 * VideoDelayedStartRunnable.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

import com.branelia.BraneliaApp;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {  
	final HDViewVideoActivity activity;
	
	VideoPreparedListener(HDViewVideoActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onPrepared(MediaPlayer mp) {
	 BraneliaApp.getHandler().postDelayed(new VideoDelayedStartRunnable(this), 500L);
 }  
}
