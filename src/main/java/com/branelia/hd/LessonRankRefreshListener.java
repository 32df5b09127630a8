/*
 * Connects the pull gestures of the horizontal ranking list to loading. Pulling down does nothing,
 * while pulling up asks the activity to load the list and passes the pulled view along.
 */
package com.branelia.hd;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LessonRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView> {

    final HDReadFinishActivity activity;

    LessonRankRefreshListener(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
        activity.loadList(refreshView);
    }
}
