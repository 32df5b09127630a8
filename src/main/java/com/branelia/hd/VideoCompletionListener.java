/*
 * Closes the video screen as soon as the video plays to its end.
 */
package com.branelia.hd;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {  
	final HDViewVideoActivity activity;
	
	VideoCompletionListener(HDViewVideoActivity activity) {
		this.activity = activity;
	}
	
 @Override
 public void onCompletion(MediaPlayer mp) { 
	 activity.finish();
 }
}
