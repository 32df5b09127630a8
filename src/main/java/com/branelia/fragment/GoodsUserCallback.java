/*
 * Receives refreshed user data for GoodsFragment. Loading is hidden on either outcome, and on
 * success the returned user is merged into the app's current user before the fragment redraws its
 * VIP state.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.network.response.HDUserResponse;
import com.cyrerex.lib.http.HttpCallback;

class GoodsUserCallback extends HttpCallback<HDUserResponse> {
	final GoodsFragment fragment;

	GoodsUserCallback(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDUserResponse response, Throwable t) {
		fragment.showLoading(false);
	}

	@Override
	public void onSuccess(HDUserResponse response) {
		fragment.showLoading(false);
		AppParams.getInstance().getCurrentUser().update(response.user);
		fragment.refreshVipState();
	}
}
