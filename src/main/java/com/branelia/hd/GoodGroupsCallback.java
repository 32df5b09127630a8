/*
 * HTTP callback for the goods list on the coin screen; success and failure both hide the loading
 * indicator first. On a successful response each group is routed by its name. The coin group goes
 * to coinLayout, the vip group to vipLayout, and other groups are skipped.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.cyrerex.lib.http.HttpCallback;

class GoodGroupsCallback extends HttpCallback<HDGoodGroupsResponse> {

    final HDBuyCoinActivity activity;

    GoodGroupsCallback(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    public void onGoodGroupsLoaded(HDGoodGroupsResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            for (HDGoodGroupModel model : response.goods) {
                // Names are compared with localized string resources, so they match only in the
                // current locale's text. A repeated name is passed to renderGoods again.
                if (activity.getString(R.string.guabi).equals(model.name)) {
                    activity.renderGoods(activity.coinLayout, model);
                } else if (activity.getString(R.string.vip).equals(model.name)) {
                    activity.renderGoods(activity.vipLayout, model);
                }
            }
        }
    }

    public void onGoodGroupsError(HDGoodGroupsResponse response, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDGoodGroupsResponse result, Throwable e) {
        onGoodGroupsError(result, e);
    }

    @Override
    public void onSuccess(HDGoodGroupsResponse result) {
        onGoodGroupsLoaded(result);
    }
}
