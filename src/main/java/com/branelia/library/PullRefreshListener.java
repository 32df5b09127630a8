/*
 * Maps the two pull gestures of a pull-to-refresh horizontal list to the search activity's
 * loadResults: pulling down passes true and pulling up passes false. Nothing else happens here;
 * loadResults decides what the flag changes.
 */
package com.branelia.library;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2<HorizontalListView> {

	final MooreSearchActivity activity;

	PullRefreshListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		activity.loadResults(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
		activity.loadResults(false);
	}

}
