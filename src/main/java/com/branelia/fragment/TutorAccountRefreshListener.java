/*
 * Drives charge loading from the account list's pull gestures. Pulling down passes true and
 * pulling up passes false, the same split as the clear-or-append flag that TutorChargeCallback
 * takes.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TutorAccountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDTutorTabAccountFragment fragment;

    TutorAccountRefreshListener(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadCharges(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadCharges(false);
    }
}
