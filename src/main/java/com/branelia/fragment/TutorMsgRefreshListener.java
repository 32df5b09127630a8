/*
 * Maps the message tab's pull gestures to loads. Pull-down passes true and pull-up passes false,
 * the same split as the clear-or-append flag that TutorTabMessageListCallback takes.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TutorMsgRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDTutorTabMsgFragment fragment;

    TutorMsgRefreshListener(HDTutorTabMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMessages(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMessages(false);
    }
}
