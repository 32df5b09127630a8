/*
 * Pull-to-refresh listener for the homework list: pulling down reloads with refresh true, pulling
 * up loads more with refresh false, both through the fragment's loadData.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeworkRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HDHomeworkFragment fragment;
	
     HomeworkRefreshListener(HDHomeworkFragment fragment) {
    	this.fragment = fragment;
    } 
     
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadData(false);
	}
}
