package com.branelia.hd;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HDBbsCommentActivity activity;

    CommentRefreshListener(HDBbsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down reloads as a refresh, which replaces the list. Pull up passes false to append
        // the next page.
        activity.loadComments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(false);
    }
}
