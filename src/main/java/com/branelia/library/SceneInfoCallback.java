/*
 * Handles the scene info fetched before opening the screen the given intent describes. On success,
 * a price above zero shows WatchTvActivity's purchase dialog with the intent and model, and any
 * other price starts the intent with a horizontal transition. On failure it only hides the loading
 * indicator, as success does first.
 */
package com.branelia.library;

import android.content.Intent;

import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;

final class SceneInfoCallback extends HttpCallback<HDSceneInfoResponse> {

	final BaseFragmentActivity activity;
	final Intent intent;

	SceneInfoCallback(BaseFragmentActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void onSceneInfoLoaded(HDSceneInfoResponse response) {
		activity.showLoading(false);
		// If the response is not a success, nothing is started and the user stays on the current
		// screen.
		if (response.isSuccess()) {
			HDSceneInfoModel model = response.getSceneInfoModel();
			if (model.price > 0) {
				WatchTvActivity.showPurchaseDialog(activity, intent, model);
			} else {
				ViewEffectUtils.startActivityWithAnim(activity, intent, ScrollDirection.HORIZONTAL);
			}
		}
	}

	public void onSceneInfoFailed(HDSceneInfoResponse response, Throwable exp) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(HDSceneInfoResponse result, Throwable exp) {
		onSceneInfoFailed(result, exp);
	}

	@Override
	public void onSuccess(HDSceneInfoResponse result) {
		onSceneInfoLoaded(result);
	}
}
