/*
 * Tap handler on the like icon that passes the row's holder and message to the adapter, which
 * checks for self-likes and sends the request.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.HDMsgModel;

class SupportClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final MessageViewHolder holder;
	final HDMsgModel model;
	
	SupportClickListener(MessageListAdapter adapter, MessageViewHolder holder, HDMsgModel model) {
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		adapter.onSupportClicked(holder, model);
	}
}
