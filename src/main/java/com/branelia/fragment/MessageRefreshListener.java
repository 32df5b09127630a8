/*
 * Connects the student message list's pull gestures to loading: pulling down calls loadMessages
 * with false and pulling up calls it with true.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDStudentMessageFragment fragment;

    MessageRefreshListener(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }


    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadMessages(false);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadMessages(true);
    }
}
