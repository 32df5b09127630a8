/*
 * Applies a search reply to HDSearchResultActivity. Either outcome hides loading and ends the
 * pull-to-refresh. Only a successful reply changes the story list and count text and reports the
 * search with the total count.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.network.response.HDSceneListResponse;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ListViewHeightUtils;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.http.HttpCallback;

class SearchResultCallback extends HttpCallback<HDSceneListResponse> {
	final HDSearchResultActivity activity;
	final boolean refresh;

	SearchResultCallback(HDSearchResultActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	public void handleSuccess(final HDSceneListResponse rsp) {
		activity.showLoading(false);
		activity.resultList.onRefreshComplete();
		if (rsp.isSuccess()) {
			// A refresh clears the old stories so the reply replaces them; otherwise the results
			// are appended after the stories already shown.
			if (refresh) {
				activity.storyList.clear();
			}
			activity.resultCountText.setText(activity
					.getString(R.string.search_result_head)
					+ rsp.totalCount
					+ activity.getString(R.string.search_result_tail));
			// An empty reply on a list that already has items shows the no-more-data toast; an
			// empty reply on an empty list shows nothing.
			if (rsp.sceneList != null && rsp.sceneList.size() > 0) {
				activity.storyList.addAll(rsp.sceneList);
			} else if (activity.storyList.size() != 0) {
				activity.showToast(R.string.network_no_more_data);
			}
			activity.adapter.notifyDataSetChanged();
			// The list is made visible and its height fitted to the first item only when there is
			// at least one story.
			if (activity.storyList.size() > 0) {
				activity.resultList.setVisibility(View.VISIBLE);
				ListViewHeightUtils
						.adjustHeightToFirstItem(activity.resultList
								.getRefreshableView());
			}
			StatReporter.getInstance().reportSearch(activity,
					rsp.totalCount + "");
		}
	}

	@Override
	public void onSuccess(HDSceneListResponse data) {
		handleSuccess(data);
	}

	public void handleFailure(final HDSceneListResponse rsp, final Throwable error) {
		activity.showLoading(false);
		activity.resultList.onRefreshComplete();
	}

	@Override
	public void onFailed(HDSceneListResponse data, Throwable error) {
		handleFailure(data, error);
	}

}
