/*
 * Reloads the tutor message list on both pull gestures. Pulling down and pulling up both call
 * loadMessages(true), unlike the student message listener, which passes false on pull-down.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TutorMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDTutorMessageFragment fragment;

    TutorMessageRefreshListener(HDTutorMessageFragment fragment){
        super();
        this.fragment = fragment;
    }


    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadMessages(true);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadMessages(true);
    }
}
