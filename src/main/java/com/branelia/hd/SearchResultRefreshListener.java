/*
 * Maps pull gestures on the horizontal results list to loading. Pulling down calls
 * loadResults(true) and pulling up calls loadResults(false); the boolean is the only difference
 * between the two.
 */
package com.branelia.hd;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView> {

    final HDSearchResultActivity activity;

    SearchResultRefreshListener(HDSearchResultActivity activity) {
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
