package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Comments pane (HDCommentFragment): pull down calls loadComments with true and pull up calls it
 * with false. Only that flag differs. Tutor comments (HDTutorCommentFragment): both gestures pass
 * true.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HDCommentFragment fragment;
	final HDTutorCommentFragment tutorFragment;
	
	CommentRefreshListener(HDCommentFragment fragment) {
		this.fragment = fragment;
		this.tutorFragment = null;
	}
	
	CommentRefreshListener(HDTutorCommentFragment fragment) {
		this.fragment = null;
		this.tutorFragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (tutorFragment != null) {
			tutorFragment.loadComments(true);
			return;
		}
		fragment.loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (tutorFragment != null) {
			tutorFragment.loadComments(true);
			return;
		}
		fragment.loadComments(false);
	}

}
