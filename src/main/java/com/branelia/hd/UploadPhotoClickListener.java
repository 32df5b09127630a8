/*
 * Click handler that logs a click statistic, then opens the photo upload options with a callback
 * that passes the chosen photo to updateAvatar.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class UploadPhotoClickListener implements View.OnClickListener {
	final HDUserSpaceActivity activity;

	UploadPhotoClickListener(HDUserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam71);
		activity.showUploadPhotoOptions(new PhotoSelectedCallback(this));
	}
}
