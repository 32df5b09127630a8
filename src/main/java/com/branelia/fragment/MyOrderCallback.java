/*
 * HTTP callback for one order page: it ends pull-to-refresh and loading, then on success replaces
 * or extends the adapter's orders and redraws the list.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDMyOrderResponse;
import com.cyrerex.lib.http.HttpCallback;

class MyOrderCallback extends HttpCallback<HDMyOrderResponse> {

	final HDMyorderFragment fragment;
	final boolean refresh ;
	/**
	 * Requested page; page 1 with no orders shows the empty view, later empty pages only show a
	 * toast.
	 */
	final int page;
	
     MyOrderCallback(HDMyorderFragment fragment, boolean refresh, int page) {
    	this.fragment = fragment;
    	this.refresh = refresh;
    	this.page = page;
    } 
	public void handleResponse(HDMyOrderResponse rs) {
		fragment.orderList.onRefreshComplete();
		fragment.showLoading(false);

		if (rs != null && rs.isSuccess()) {
			// A refresh drops the current orders before adding the new page; loading more keeps
			// them and appends.
			if (refresh) {
				fragment.orderAdapter.getOrders().clear();
			}
			if (rs.hdMyOrderModel.hdOrderModels!=null && rs.hdMyOrderModel.hdOrderModels.size() > 0) {
				fragment.orderAdapter.getOrders().addAll(rs.hdMyOrderModel.hdOrderModels);
			} else {
				if(page == 1) {
					fragment.constructEmptyView((AbsListView) fragment.orderList.getRefreshableView(),
							fragment.getString(R.string.no_record_));
				} else {
					fragment.showToast(R.string.network_no_more_data);
				}
			}
			fragment.orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Failure leaves the current orders as they are and only stops the indicators.
	 */
	public void handleFailure(HDMyOrderResponse rs, Throwable arg2) {
		fragment.showLoading(false);
		fragment.orderList.onRefreshComplete();
	}

	@Override
	public void onFailed(HDMyOrderResponse rs, Throwable arg2) {
		handleFailure(rs, arg2);
	}

	@Override
	public void onSuccess(HDMyOrderResponse rs) {
		handleResponse(rs);
	}
}
