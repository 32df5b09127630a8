/*
 * Sends pull-to-refresh gestures on the message list to the fragment's loadMessages, passing true
 * for both directions. Pulling up therefore reloads the same way pulling down does instead of
 * fetching an older page.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContactRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HDContactTeacherFragment fragment;
	
	ContactRefreshListener(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(true);
	}

}
