/*
 * Typed HTTP callback that loads the good groups for GoodListActivity. Either outcome hides
 * loading. A successful response is stored as goodGroups before refreshGoodGroups runs, so the
 * refresh reads the new data. A failure leaves the earlier groups in place.
 */
package com.branelia.library;

import com.branelia.network.response.HDGoodGroupsResponse;
import com.cyrerex.lib.http.HttpCallback;

class GoodGroupsCallback extends HttpCallback<HDGoodGroupsResponse> {
    final GoodListActivity activity;

    GoodGroupsCallback(GoodListActivity activity) {
        this.activity = activity;
    }

    public void handleGroupsResponse(HDGoodGroupsResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.goodGroups = response;
            activity.refreshGoodGroups();
        }
    }

    public void handleGroupsFailure(HDGoodGroupsResponse groups, Throwable exp) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDGoodGroupsResponse result, Throwable exp) {
        handleGroupsFailure(result, exp);
    }

    @Override
    public void onSuccess(HDGoodGroupsResponse result) {
        handleGroupsResponse(result);
    }
}
