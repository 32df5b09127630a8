/*
 * Hides the video overlay, with false for both arguments, when VideoPreparedListener runs it half
 * a second after preparation.
 */
package com.branelia.hd;

class VideoDelayedStartRunnable implements Runnable {  
	final VideoPreparedListener owner;
	
	VideoDelayedStartRunnable(VideoPreparedListener owner) {
		this.owner = owner;
	}
	
 @Override
 public void run() {
	 owner.activity.setOverlayVisible(false, false);
 }
}
