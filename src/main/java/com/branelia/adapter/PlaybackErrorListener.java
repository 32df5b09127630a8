/*
 * On a player error, resets the message's playback state to 0 and returns false, which per
 * MediaPlayer also runs the completion listener.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;

	PlaybackErrorListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		adapter.setPlayState(model, 0);
		return false;
	}
}
