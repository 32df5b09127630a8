/*
 * Handles one page of song search results for MooreSearchSongFragment. Both outcomes hide loading
 * and end the pull-to-refresh state. On success the total count is broadcast, and reset decides
 * whether the list is replaced or appended to. An empty first page shows the no-result layout with
 * recommended songs and signals the empty-search subject. An empty later page only shows a
 * no-more-data toast.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.core.SongSearchEmptySubject;
import com.branelia.core.SongSearchCountSubject;
import com.branelia.network.response.MooerSongListResponse;
import com.cyrerex.lib.http.HttpCallback;

class SearchSongCallback extends HttpCallback<MooerSongListResponse> {
	final MooreSearchSongFragment fragment;
	/**
	 * When true the current songs are cleared before new results go in; when false results are
	 * appended.
	 */
	final boolean reset;
	
	SearchSongCallback(MooreSearchSongFragment fragment, boolean reset) {
		this.fragment = fragment;
		this.reset = reset;
	}
	
	@Override
	public void onFailed(MooerSongListResponse response, Throwable t) {
		fragment.showLoading(false);
		// The refresh state is ended on failure too, so the refresh indicator does not stay
		// visible.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(MooerSongListResponse response) {
		fragment.showLoading(false);
		fragment.listView.onRefreshComplete();
		
		if (response.isSuccess()) {
			// The total count is broadcast on every successful page, before the list changes.
			SongSearchCountSubject.getTag().notifyModify(Integer.valueOf(response.totalcount));
			
			if (reset) {
				fragment.songs.clear();
			}
			
			if (response.list != null && response.list.size() > 0) {
				fragment.songs.addAll(response.list);
				fragment.notResultLayout.setVisibility(View.GONE);
			} else {
				if (reset) {
					fragment.notResultLayout.setVisibility(View.VISIBLE);
					fragment.songs.addAll(response.recommendlist);
					// Only an empty first page signals this subject; an empty later page does not.
					SongSearchEmptySubject.getTag().notifyModify(Boolean.valueOf(true));
				} else {
					fragment.showToast(R.string.network_no_more_data);
				}
			}
			fragment.songAdapter.notifyDataSetChanged();
		}
	}
}
