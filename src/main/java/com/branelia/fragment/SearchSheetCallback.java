/*
 * Handles one page of sheet search results for MooreSearchSheetFragment. Both outcomes hide
 * loading and end the pull-to-refresh state. On success the total count is broadcast, and reset
 * decides whether the list is replaced or appended to. An empty first page shows the no-result
 * layout with recommended sheets, while an empty later page only shows a no-more-data toast.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.core.SheetSearchCountSubject;
import com.branelia.network.response.MooerSheepListResponse;
import com.cyrerex.lib.http.HttpCallback;

class SearchSheetCallback extends HttpCallback<MooerSheepListResponse> {
	final MooreSearchSheetFragment fragment;
	/**
	 * When true the current sheets are cleared before new results go in; when false results are
	 * appended.
	 */
	final boolean reset;
	
	SearchSheetCallback(MooreSearchSheetFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}
	
	@Override
	public void onFailed(MooerSheepListResponse response, Throwable t) {
		fragment.showLoading(false);
		// The refresh state is ended on failure too, so the list's refresh indicator does not stay
		// up.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(MooerSheepListResponse response) {
		fragment.showLoading(false);
		fragment.listView.onRefreshComplete();
		
		if (response.isSuccess()) {
			// The total count is broadcast on every successful page, before the list changes.
			SheetSearchCountSubject.getTag().notifyModify(Integer.valueOf(response.totalcount));
			
			if (reset) {
				fragment.sheets.clear();
			}
			
			if (response.list != null && response.list.size() > 0) {
				fragment.sheets.addAll(response.list);
				fragment.notResultLayout.setVisibility(View.GONE);
			} else {
				// An empty result with reset true means the search itself found nothing, so
				// recommendations are shown in place of results.
				if (reset) {
					fragment.notResultLayout.setVisibility(View.VISIBLE);
					fragment.sheets.addAll(response.recommendlist);
				} else {
					fragment.showToast(R.string.network_no_more_data);
				}
			}
			fragment.sheetAdapter.notifyDataSetChanged();
		}
	}
}
