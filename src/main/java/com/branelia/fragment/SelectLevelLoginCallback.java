/*
 * Handles the reply after the level fragment saves its choice. Loading is hidden in all outcomes.
 * On success, the returned user is merged into the current user and observers are notified. Then
 * the optional LevelSelectedCallback runs and the fragment's view is hidden.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class SelectLevelLoginCallback extends HttpCallback<HDLoginResponse> {
    final HDSelectLevelFragment fragment;

    SelectLevelLoginCallback(HDSelectLevelFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoginSuccess(HDLoginResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            AppParams.getInstance().getCurrentUser().update(response.user);
            UserChangeSubject.getTag().notifyModify(true);
            // The host callback is optional: when it is null, it is skipped and the view is still
            // hidden.
            if (fragment.callback != null) {
                fragment.callback.onDone();
            }
            fragment.getView().setVisibility(View.GONE);
        }
    }

    public void onLoginFailed(HDLoginResponse response, Throwable t) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDLoginResponse response, Throwable t) {
        onLoginFailed(response, t);
    }

    @Override
    public void onSuccess(HDLoginResponse response) {
        onLoginSuccess(response);
    }
}
