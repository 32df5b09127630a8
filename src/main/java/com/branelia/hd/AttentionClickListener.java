/*
 * Toggles following the tutor on the detail screen by passing the opposite of the current flag to
 * setFollow.
 */
package com.branelia.hd;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	AttentionClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null attention model reads as not followed, so a click then asks to follow.
		boolean isAttention = activity.tutorModel.attentionModel != null
				&& activity.tutorModel.attentionModel.isAttention == 1;
		activity.setFollow(!isAttention);
	}
}
