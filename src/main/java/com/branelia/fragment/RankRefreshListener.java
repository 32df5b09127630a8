/*
 * Connects the rank list's pull gestures to the fragment. Pulling down calls loadRank with refresh
 * true, and pulling up calls it with false to fetch more rows.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDRankSubFragment fragment;

    RankRefreshListener(HDRankSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRank(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRank(false);
    }

}
