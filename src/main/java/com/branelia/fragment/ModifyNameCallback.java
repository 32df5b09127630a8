/*
 * Handles the reply to a user update request from the settings fragment. Loading is hidden in
 * every outcome. Only a successful reply merges the returned user into the current user, shows a
 * done toast and notifies user-change observers with true.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class ModifyNameCallback extends HttpCallback<HDLoginResponse> {
    final HDSettingsUserFragment fragment;

    ModifyNameCallback(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    public void onNameModified(HDLoginResponse response) {
        this.fragment.showLoading(false);
        if (response.isSuccess()) {
            // The merge runs before the notification, so observers read the updated user.
            AppParams.getInstance().getCurrentUser().update(response.user);
            this.fragment.showToast(this.fragment.getString(R.string.complete_modify));
            UserChangeSubject.getTag().notifyModify(true);
        }
    }

    public void onNameModifyFailed(HDLoginResponse response, Throwable t) {
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDLoginResponse response, Throwable t) {
        onNameModifyFailed(response, t);
    }

    @Override
    public void onSuccess(HDLoginResponse response) {
        onNameModified(response);
    }
}
