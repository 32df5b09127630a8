/*
 * When play history changes, reloads the fragment's history and then tells its list adapter to
 * redraw, so the list shows the reloaded data.
 */
package com.branelia.fragment;

import com.branelia.core.PlayHistoryObserver;
import com.branelia.core.NotifyType;

class MyFragmentRefreshListener implements PlayHistoryObserver {
	final MooreMyFragment fragment;
	MyFragmentRefreshListener(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType type, Boolean isRefresh) {
		fragment.loadHistory();
		fragment.listAdapter.notifyDataSetChanged();
	}
}
