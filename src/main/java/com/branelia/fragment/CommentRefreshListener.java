package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down calls loadComments with true and pull up calls it with false. Only that flag differs.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HDCommentFragment fragment;
	
	CommentRefreshListener(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments(false);
	}

}
