/*
 * Starts an outgoing video call to the tutor only when isOnline is 1, after setting needRefresh;
 * any other value makes the click do nothing.
 */
package com.branelia.hd;

import android.view.View;

class TutorVideoClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	TutorVideoClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.tutorModel.isOnline == 1) {
			activity.needRefresh = true;
			HDTutorVideoActivity.startVideoCall(activity, false, activity.tutorModel);

		}

	}
}
