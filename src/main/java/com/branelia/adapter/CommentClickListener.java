/*
 * Tap handler that opens the comment screen for one message, passing its message id and the
 * adapter's board type.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDBbsCommentActivity;
import com.branelia.network.model.HDMsgModel;

class CommentClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;
	
	CommentClickListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		HDBbsCommentActivity.start(adapter.activity, model.getMessageId(), adapter.bbsType);
	}
}
