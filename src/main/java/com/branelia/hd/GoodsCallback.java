/*
 * Handles the HTTP result of a goods request for the reading-account screen. onSuccess and
 * onFailed forward to named handlers, and both handlers hide the loading indicator first. A
 * successful response with a non-empty list replaces the activity's goods, sets type 2 on each
 * entry and asks the activity to show them. A null or empty list shows a toast instead.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.HDGoodResponse;
import com.cyrerex.lib.http.HttpCallback;

class GoodsCallback extends HttpCallback<HDGoodResponse> {

    final HDReadingAccountActivity activity;

    GoodsCallback(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    public void onGoodsLoaded(HDGoodResponse response) {
        activity.showLoading(false);
        // A response that is not successful only hides the loading indicator and shows no message.
        if(response.isSuccess()) {
            if(response.hdGoodModels != null && response.hdGoodModels.size() > 0) {
                activity.goods = response.hdGoodModels;
                for(HDGoodModel e : activity.goods) {
                    e.type = 2;
                }
                activity.showGoods();
            } else {
                activity.showToast(R.string.no_goods);
            }

        }
    }

    public void onGoodsFailed(HDGoodResponse response, Throwable t) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDGoodResponse o, Throwable t) {
        onGoodsFailed(o, t);
    }

    @Override
    public void onSuccess(HDGoodResponse o) {
        onGoodsLoaded(o);
    }
}
