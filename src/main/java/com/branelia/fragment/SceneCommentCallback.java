/*
 * Handles one page of scene comments. Either outcome hides the loading indicator and ends the
 * pull-to-refresh spinner. A successful reply is merged into sceneComments, advances page, shows
 * the list and notifies the adapter. The refresh flag, fixed at construction, decides whether
 * existing comments are replaced or appended to.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.HDSceneCommentResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneCommentCallback extends HttpCallback<HDSceneCommentResponse> {

	final HDCommentFragment fragment;
	final boolean refresh;
	
	SceneCommentCallback(HDCommentFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(HDSceneCommentResponse response) {
		fragment.showLoading(false);
    	fragment.pullListView.onRefreshComplete();
		
    	if (response.isSuccess()) {
    		// On a refresh with no comments, the empty view replaces the list and returns at once.
    		// sceneComments is not cleared, and page does not move.
    		if (refresh && (response.hdSceneCommentModels == null || 
    				response.hdSceneCommentModels.size() == 0)) {
    			fragment.emptyView.setVisibility(View.VISIBLE);
    			fragment.pullListView.setVisibility(View.GONE);
    			return;
    		}
    		
    		// On a load-more, a null list changes nothing. An empty list still passes this check
    		// and advances page by one.
    		if (response.hdSceneCommentModels == null) {
    			return;
    		}
    		
    		if (refresh) {
    			fragment.sceneComments.clear();
    		}
    		
    		fragment.sceneComments.addAll(response.hdSceneCommentModels);
    		fragment.page++;
    		
    		fragment.emptyView.setVisibility(View.GONE);
    		fragment.pullListView.setVisibility(View.VISIBLE);
    		fragment.adapter.notifyDataSetChanged();
    	}
	}

	@Override
	public void onFailed(HDSceneCommentResponse response, Throwable error) {
		fragment.showLoading(false);
    	fragment.pullListView.onRefreshComplete();
	}

}
