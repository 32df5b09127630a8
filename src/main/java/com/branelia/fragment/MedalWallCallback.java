/*
 * Network callback that loads the medal wall: on success it stores the medal list, shows
 * "(gettedCounts/list size)", computes the page count and builds the wall. A failure changes
 * nothing.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDMedalWallResponse;
import com.cyrerex.lib.http.HttpCallback;

class MedalWallCallback extends HttpCallback<HDMedalWallResponse> {
	final HDUserCenterFragment fragment;
	
	MedalWallCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDMedalWallResponse o, Throwable e) {
		handleMedalWallFailure(o, e);
	}
	
	public void handleMedalWallFailure(HDMedalWallResponse response, Throwable e) {}
	
	@Override
	public void onSuccess(HDMedalWallResponse o) {
		handleMedalWall(o);
	}
	
	public void handleMedalWall(HDMedalWallResponse response) {
		if (response.isSuccess()) {
			fragment.medalList = response.hdMedalModels;
			// For example, 4 obtained out of 20 medals shows "(4/20)".
			fragment.currentMedalCountText.setText("(" + response.gettedCounts + "/" + fragment.medalList.size() + ")");
			// The page count is size / 9, plus one when the last page is partial. For
			// example, 5 gives 1 and 18 gives 2.
			fragment.medalCount = fragment.medalList.size() / 9;
			if (fragment.medalList.size() % 9 > 0) {
				fragment.medalCount++;
			}
			// medalList and medalCount are both set before initMedalWall runs; an empty list gives
			// medalCount 0.
			fragment.initMedalWall();
		}
	}
}
