package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Connects both pull gestures of the comment list to loadComments.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HDTutorCommentFragment fragment;

    CommentRefreshListener(HDTutorCommentFragment fragment){
        super();
        this.fragment = fragment;
    }

    /**
     * Pulling down passes true.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadComments(true);
    }

    /**
     * Pulling up passes true as well.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        this.fragment.loadComments(true);
    }
}
