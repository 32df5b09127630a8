/*
 * Holds the views of one chat row and fills them from a message model. bindViews runs
 * Injector.inject, which fills the @ResId fields from the row view, so it must run before bind.
 * bind shows or hides the time, then puts the sender's avatar and emoji-parsed text on the left or
 * right side. The side chosen depends on whether the message's user id equals its sender id.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class TutorMessageViewHolder {
	@ResId(R.id.tutor_message_time)
	TextView timeView;
	
	@ResId(R.id.tutor_message_avatar1)
	ImageView avatarLeft;
	@ResId(R.id.tutor_message_text1)
	TextView textLeft;
	@ResId(R.id.tutor_message_avatar2)
	ImageView avatarRight;
	@ResId(R.id.tutor_message_text2)
	TextView textRight;

	final HDContactTeacherFragment fragment;
	
	private HDTutorMessageModel model;
	
	TutorMessageViewHolder(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	final void bindViews(View rootView) {
		Injector.inject(this, rootView);
	}
	
	final void bind(HDTutorMessageModel model, boolean showTime) {
		this.model = model;
		
		// The date text is set even when the time view is hidden.
		timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
		timeView.setText(model.createDate);
		
		// A sender id different from the user id puts the message on the left; equal ids put it on
		// the right. The ids are compared with equals, so model.user.id must be non-null. Each
		// branch hides the other side because a recycled row may still show the previous message's
		// side.
		if (!model.user.id.equals(model.send.id)) {
			avatarLeft.setVisibility(View.VISIBLE);
			textLeft.setVisibility(View.VISIBLE);
			ImageProxy.displayAvatar(avatarLeft, model.send.photo);
			textLeft.setText(FaceManager.getInstance().parseFace(model.content));
			
			avatarRight.setVisibility(View.GONE);
			textRight.setVisibility(View.GONE);
		} else {
			avatarRight.setVisibility(View.VISIBLE);
			textRight.setVisibility(View.VISIBLE);
			ImageProxy.displayAvatar(avatarRight, model.send.photo);
			textRight.setText(FaceManager.getInstance().parseFace(model.content));
			
			avatarLeft.setVisibility(View.GONE);
			textLeft.setVisibility(View.GONE);
		}
	}
}
