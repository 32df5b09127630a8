/*
 * Loads the next rank page when the last row becomes visible. Nothing happens when the adapter
 * holds fewer than 20 rows, when the last response brought no rows, or when the fragment is in
 * week mode.
 */
package com.branelia.fragment;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final HDRankSubFragment fragment;

    RankLastItemVisibleListener(HDRankSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        GyLog.d("onLastItemVisible hasMore:" + fragment.hasMore);
        if (fragment.adapter.getCount() < 20) {
            return;
        }
        if (fragment.hasMore && fragment.mode != RankMode.MODE_WEEK) {
            fragment.loadRank(false);
        }
    }

}
