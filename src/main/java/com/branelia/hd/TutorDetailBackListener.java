/*
 * Back button handler that closes the tutor detail screen by finishing its activity.
 */
package com.branelia.hd;

import android.view.View;

class TutorDetailBackListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	TutorDetailBackListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
