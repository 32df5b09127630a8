/*
 * Pull-to-refresh listener for the tutor grid: pulling down reloads tutors with refresh true,
 * pulling up loads more with refresh false, both through the fragment's loadTutors.
 */
package com.branelia.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OnlineReadingRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final HDOnlineReadingFragment fragment;
	
     OnlineReadingRefreshListener(HDOnlineReadingFragment fragment) {
    	this.fragment = fragment;
    } 
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadTutors(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadTutors(false);
	}

}
