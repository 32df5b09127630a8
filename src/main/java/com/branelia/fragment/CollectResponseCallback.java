/*
 * Handles the reply to a collection-list request. On success or failure it hides the loading
 * indicator and ends the pull-to-refresh spinner. A successful reply is appended to the fragment's
 * homeworks list and advances its page counter. The refresh flag, fixed at construction, decides
 * whether the list is cleared first.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDCollectionResponse;
import com.cyrerex.lib.http.HttpCallback;

class CollectResponseCallback extends HttpCallback<HDCollectionResponse> {

	final HDCollectFragment fragment;
	final boolean refresh;
	
	CollectResponseCallback(HDCollectFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(HDCollectionResponse response) {
		fragment.showLoading(false);
		fragment.gridView.onRefreshComplete();
		
		if (response.isSuccess()) {
			if (refresh) {
				fragment.homeworks.clear();
				// The adapter is notified right after clearing, so the grid drops old rows even if
				// the new page turns out empty.
				fragment.collectAdapter.notifyDataSetChanged();
			}
			
			if (response.hdHomeworkModels != null && response.hdHomeworkModels.size() > 0) {
				// Page only advances when a non-empty page arrives.
				fragment.page++;
				fragment.homeworks.addAll(response.hdHomeworkModels);
				fragment.collectAdapter.notifyDataSetChanged();
			} else {
				// An empty reply shows the empty view while page is 1. At any other page it only
				// toasts "no more data", e.g. page 3 with an empty list.
				if (fragment.page == 1) {
					fragment.constructEmptyView((AbsListView) fragment.gridView.getRefreshableView(), 
							fragment.getResources().getString(R.string.notify_no_collect_story));
				} else {
					fragment.showToast(R.string.network_no_more_data);
				}
			}
		}
	}

	@Override
	public void onFailed(HDCollectionResponse response, Throwable error) {
		fragment.showLoading(false);
		fragment.gridView.onRefreshComplete();
	}

}
