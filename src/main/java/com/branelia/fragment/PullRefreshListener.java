/*
 * Maps pull gestures on the message list to loads. Pulling down reloads in refresh mode, which
 * clears the list on success. Pulling up loads the next page and appends it.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final HDClassgroupFragment fragment;

	PullRefreshListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(true);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(false);
	}
}
