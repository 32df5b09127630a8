package com.branelia.fragment;

import com.branelia.core.BooleanObserverH;
import com.branelia.core.NotifyType;

class MyFragmentRefreshListener implements BooleanObserverH {
	final MooreMyFragment fragment;
	MyFragmentRefreshListener(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The isRefresh value is ignored; every notification reloads history and then redraws the
	 * list.
	 */
	@Override
	public void onNotify(NotifyType type, Boolean isRefresh) {
		fragment.loadHistory();
		fragment.listAdapter.notifyDataSetChanged();
	}
}
