/*
 * Sends pull-to-refresh gestures on the collection grid to the fragment's loadCollections. Pulling
 * down passes true and pulling up passes false; that flag is the only difference.
 */
package com.branelia.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final HDCollectFragment fragment;
	
	CollectRefreshListener(HDCollectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadCollections(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadCollections(false);
	}

}
