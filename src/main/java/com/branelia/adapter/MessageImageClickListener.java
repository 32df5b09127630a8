/*
 * Tap handler that shows a message's image in a popup dialog, using the message content as the
 * image source.
 */
package com.branelia.adapter;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDTeacherSpaceActivity;
import com.branelia.network.model.HDMsgModel;
import com.branelia.widget.ShowImageDialog;

class MessageImageClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;
	final HDMsgModel model;
	
	MessageImageClickListener(MessageListAdapter adapter, HDMsgModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// The anchor is the container view of either known host activity; for any other host it
		// stays null and is passed as is.
		View container = null;
		if (adapter.activity instanceof HDTeacherSpaceActivity) {
			container = ((HDTeacherSpaceActivity) adapter.activity).findViewById(R.id.container);
		} else if (adapter.activity instanceof HDMainMenuActivity) {
			container = ((HDMainMenuActivity) adapter.activity).findViewById(R.id.container);
		}
		ShowImageDialog dlg = new ShowImageDialog(adapter.activity, model.content);
		dlg.showAtLocation(container, Gravity.CENTER, 0, 0);
	}
}
