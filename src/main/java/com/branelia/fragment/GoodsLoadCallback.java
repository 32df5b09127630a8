/*
 * Handles the goods list response for GoodsFragment. Loading is hidden on success and on failure.
 * A successful, non-empty result sets goodModel, appends the goods, marks the first item checked
 * and redraws the adapter.
 */
package com.branelia.fragment;

import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.GoodsResponse;
import com.cyrerex.lib.http.HttpCallback;

class GoodsLoadCallback extends HttpCallback<GoodsResponse> {
	final GoodsFragment fragment;

	GoodsLoadCallback(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(GoodsResponse response, Throwable t) {
		fragment.showLoading(false);
	}

	@Override
	public void onSuccess(GoodsResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess() && response.goods != null && response.goods.size() > 0) {
			// goodModel comes from the response, while the check mark below goes on index 0 of the
			// fragment's accumulated goods list.
			fragment.goodModel = response.goods.get(0);
			fragment.goods.addAll(response.goods);
			HDGoodModel good = fragment.goods.get(0);
			good.isCheck = true;
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
