/*
 * Tap handler on a message avatar that opens the poster's user page, but only when the message
 * role is 1 or less; higher roles do nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDMsgModel;

class MessageAvatarClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;
	
	MessageAvatarClickListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (model.role <= 1) {
			HDUserCenterActivity.start(adapter.activity, model.userid);
		}
	}
}
