/*
 * Typed HTTP callback for a user info request made from GoodListActivity. Both outcomes hide
 * loading. On success, the current user in AppParams is updated from response.user. A failure
 * leaves the stored user unchanged.
 */
package com.branelia.library;

import com.branelia.AppParams;
import com.branelia.network.response.HDUserResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserInfoCallback extends HttpCallback<HDUserResponse> {
    final GoodListActivity activity;

    UserInfoCallback(GoodListActivity activity) {
        this.activity = activity;
    }

    public void handleUserResponse(HDUserResponse response) {
        activity.showLoading(false);
        AppParams.getInstance().getCurrentUser().update(response.user);
    }

    public void handleUserFailure(HDUserResponse response, Throwable exp) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDUserResponse result, Throwable exp) {
        handleUserFailure(result, exp);
    }

    @Override
    public void onSuccess(HDUserResponse result) {
        handleUserResponse(result);
    }
}
