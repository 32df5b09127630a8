/*
 * HTTP callback for one homework page request: it stops the loading and pull-to-refresh
 * indicators, then merges the returned page into the adapter's list.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.model.HDHomeworkListModel;
import com.branelia.network.response.HDHomeworkResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class HomeworkCallback extends HttpCallback<HDHomeworkResponse> {
    final HDHomeworkFragment fragment;
	final boolean refresh ;
	/**
	 * Requested page number; page 1 decides between showing an empty view and showing a
	 * no-more-data toast.
	 */
	final int page;

     HomeworkCallback(HDHomeworkFragment fragment, boolean refresh, int page) {
    	 this.fragment = fragment;
    	 this.refresh = refresh;
    	 this.page = page;
    } 
	public void handleResponse(HDHomeworkResponse rs) {
		fragment.showLoading(false);
		fragment.homeworkList.onRefreshComplete();
		if (rs.isSuccess()) {

			// The adapter's own list is edited in place, so the notifyDataSetChanged call below is
			// what makes the view show the change.
			ArrayList<HDHomeworkListModel> list = fragment.adapter.getHomeworks();
			if (refresh) {
				list.clear();
			}
			if (rs.hdHomeworkListModels!=null &&rs.hdHomeworkListModels.size() > 0) {
				list.addAll(rs.hdHomeworkListModels);
			} else {
				if (page == 1) {
					fragment.constructEmptyView((AbsListView) fragment.homeworkList.getRefreshableView(),
							fragment.getString(R.string.no_homework));
				} else {
					fragment.showToast(R.string.network_no_more_data);
				}
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

	public void handleFailure(HDHomeworkResponse rs, Throwable t) {
		fragment.showLoading(false);
		fragment.homeworkList.onRefreshComplete();
	}

	@Override
	public void onFailed(HDHomeworkResponse rs, Throwable t) {
		handleFailure(rs, t);
	}

	@Override
	public void onSuccess(HDHomeworkResponse rs) {
		handleResponse(rs);
	}
}
