/*
 * Runnable that launches the video call screen with the tutor's name, photo, video call account
 * and id, then finishes the tutor video activity.
 */
package com.branelia.hd;

import com.branelia.network.model.HDTutorModel;
import com.branelia.ytx.HDVideoCallActivity;

class StartVideoCallTask implements Runnable {

	final HDTutorModel tutor;
	final HDTutorVideoActivity activity;
	final boolean isComingCall;

	StartVideoCallTask(HDTutorVideoActivity activity, HDTutorModel tutor, boolean isComingCall) {
		this.activity = activity;
		this.tutor = tutor;
		this.isComingCall = isComingCall;
	}

	@Override
	public void run() {
		// tutor.videoCallUserModel must be non-null here, since its username is read without a
		// check.
		String tutorName = tutor.name;
		String photo = tutor.photo;
		// 视频讲座
		String fromAccount = tutor.videoCallUserModel.username;

		HDVideoCallActivity.launchActivity(activity, tutorName, photo, fromAccount, isComingCall, tutor.id);

		// Finishing after the launch drops this screen from the back stack.
		activity.finish();
	}
}
