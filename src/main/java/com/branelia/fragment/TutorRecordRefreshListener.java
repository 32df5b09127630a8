/*
 * Reloads the record tab's comments on both pull gestures. Each gesture passes true, and
 * TutorCommentListCallback replaces the whole list on success.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TutorRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDTutorTabRecordFragment fragment;

    TutorRecordRefreshListener(HDTutorTabRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRecords(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadRecords(true);
    }
}
