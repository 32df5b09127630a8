/*
 * Click handler that plays the tutor's introduction video, or shows a toast instead when the video
 * address is missing.
 */
package com.branelia.hd;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;

class IntroVideoClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	IntroVideoClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty treats both null and an empty string as no video.
		if (TextUtils.isEmpty(activity.tutorModel.introductionVideo)) {
			activity.showToast(R.string.had_no_introduce_video);
			return;
		}

		HDViewVideoActivity.start(activity, activity.tutorModel.introductionVideo);
	}
}
