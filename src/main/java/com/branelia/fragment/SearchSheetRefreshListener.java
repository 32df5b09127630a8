/*
 * Maps pull-to-refresh gestures on the sheet search list to loads with the fragment's current
 * searchKey. Pulling down calls loadSheets with true and pulling up calls it with false. A new key
 * must therefore be stored in searchKey before a refresh picks it up.
 */
package com.branelia.fragment;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchSheetRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView> {
	final MooreSearchSheetFragment fragment;
	SearchSheetRefreshListener(MooreSearchSheetFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		fragment.loadSheets(true, fragment.searchKey);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		fragment.loadSheets(false, fragment.searchKey);
	}
}
