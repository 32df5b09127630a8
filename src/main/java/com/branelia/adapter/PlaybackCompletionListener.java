/*
 * Resets the message's playback state to 0 when its clip finishes, which refreshes every row of
 * the adapter.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;
	
	PlaybackCompletionListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		adapter.setPlayState(model, 0);
	}
}
