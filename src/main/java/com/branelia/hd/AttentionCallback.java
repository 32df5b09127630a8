package com.branelia.hd;

import com.branelia.network.model.HDTutorModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class AttentionCallback extends HttpCallback {
	final HDTutorDetailActivity activity;

	AttentionCallback(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	public void onAttentionToggled(GyBaseResponse resp) {
		activity.showLoading(false);
		if (resp.isSuccess()) {
			// The request succeeded, so the local flag is flipped rather than fetched again. 1
			// becomes 0, and any other value becomes 1. A missing model counts as 0.
			if (activity.tutorModel.attentionModel == null) {
				activity.tutorModel.attentionModel = new HDTutorModel.AttentionModel();
			}
			if (activity.tutorModel.attentionModel.isAttention == 1) {
				activity.tutorModel.attentionModel.isAttention = 0;
			} else {
				activity.tutorModel.attentionModel.isAttention = 1;
			}

			activity.refreshInfo();
		}
	}

	public void onAttentionFailed(GyBaseResponse resp, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(Object o, Throwable t) {
		onAttentionFailed((GyBaseResponse) o, t);
	}

	@Override
	public void onSuccess(Object o) {
		onAttentionToggled((GyBaseResponse) o);
	}
}
