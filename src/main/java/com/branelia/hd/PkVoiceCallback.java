/*
 * Stores the voice models from a successful response and starts scoring when any exist. A null or
 * empty list shows a data-error toast. A failed request only hides the loading indicator.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.network.response.HDVoiceResponse;
import com.cyrerex.lib.http.HttpCallback;

class PkVoiceCallback extends HttpCallback<HDVoiceResponse> {
	final HDPKActivity activity;

	PkVoiceCallback(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HDVoiceResponse response) {
		if(response.isSuccess()){
			activity.voiceModels = response.hdVoiceModels;
			if (activity.voiceModels == null || activity.voiceModels.size() <= 0) {
				activity.showToast(R.string.notify_pk_data_error);
			} else {
				activity.startScoring();
			}
		}
	}

	@Override
	public void onFailed(HDVoiceResponse response, Throwable se) {
		activity.showLoading(false);
	}
}
