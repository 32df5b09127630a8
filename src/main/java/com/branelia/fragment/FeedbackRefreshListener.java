/*
 * Maps the two pull gestures of the feedback list to loads: pulling down calls loadFeedback(true),
 * and pulling up calls loadFeedback(false).
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedbackRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HDSettingsFeedbackFragment fragment;

    FeedbackRefreshListener(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.loadFeedback(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.fragment.loadFeedback(false);
    }
}
