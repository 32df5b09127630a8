/*
 * Tap handler on a voice bubble that plays that message through the adapter, which first stops any
 * clip already playing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDMsgModel;

class MessageVoiceClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;
	
	MessageVoiceClickListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		adapter.playVoice(model);
	}
}
