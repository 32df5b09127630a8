/*
 * Handles the tutor detail response: it ends loading and, on success, stores the tutor, attaches
 * the activity's video call user and refreshes the views.
 */
package com.branelia.hd;

import com.branelia.network.response.HDTutorDetailResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorDetailCallback extends HttpCallback<HDTutorDetailResponse> {
	final HDTutorDetailActivity activity;

	TutorDetailCallback(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	public void onTutorLoaded(HDTutorDetailResponse resp) {
		activity.showLoading(false);
		if (resp.isSuccess()) {
			activity.tutorModel = resp.tutor;
			// The activity's video call user replaces whatever the response held in that field
			// before refreshInfo reads the model.
			activity.tutorModel.videoCallUserModel = activity.videoCallUserModel;
			activity.refreshInfo();

		}
	}

	public void onTutorFailed(HDTutorDetailResponse resp, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(HDTutorDetailResponse o, Throwable t) {
		onTutorFailed(o, t);
	}

	@Override
	public void onSuccess(HDTutorDetailResponse o) {
		onTutorLoaded(o);
	}
}
