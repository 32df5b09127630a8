/*
 * Maps pull-to-refresh gestures on the song search list to loads with the fragment's current
 * searchKey. Pulling down calls loadSongs with true and pulling up calls it with false. A new key
 * must therefore be stored in searchKey before a refresh uses it.
 */
package com.branelia.fragment;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchSongRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView> {
	final MooreSearchSongFragment fragment;
	SearchSongRefreshListener(MooreSearchSongFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		fragment.loadSongs(true, fragment.searchKey);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		fragment.loadSongs(false, fragment.searchKey);
	}
}
