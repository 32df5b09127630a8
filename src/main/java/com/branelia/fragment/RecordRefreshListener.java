/*
 * Connects the study record list's pull gestures to loading: pulling down calls loadRecords with
 * true and pulling up with false, the reverse of the student message listener.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDStudyrecordFragment fragment;

    RecordRefreshListener(HDStudyrecordFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadRecords(true);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadRecords(false);
    }
}
