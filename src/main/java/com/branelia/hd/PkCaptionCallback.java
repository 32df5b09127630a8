/*
 * On a successful caption response, it hides loading and merges caption data into captionModels by
 * record version. Version 1 fills in times, version 2 appends, and other versions leave the list
 * as it is. It then rebuilds the follow captions, warns when none result, and fetches PK data.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.network.api.SceneApi;
import com.branelia.network.response.HDCaptionResponse;
import com.cyrerex.lib.http.HttpCallback;

class PkCaptionCallback extends HttpCallback<HDCaptionResponse> {
	final HDPKActivity activity;

	PkCaptionCallback(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HDCaptionResponse response) {
		if(response.isSuccess()){
			activity.showLoading(false);
			if(activity.studyRecord.version == 1){
				SceneApi.fillCaptionTimes(activity.captionModels, response);
			}else if(activity.studyRecord.version == 2){
				SceneApi.appendCaptions(activity.captionModels, response);
			}

			activity.loadFollowCaptions();
			if (activity.captions.size() == 0) {
				activity.showToast(R.string.notify_pk_data_error);
			}

			activity.fetchPkData();
		}
	}

	@Override
	public void onFailed(HDCaptionResponse response, Throwable e) {
	}
}
