/*
 * Callback for a settings request whose success and failure handlers are both empty, so the reply
 * has no visible effect. The reply is still cast to GyBaseResponse before either handler runs.
 */
package com.branelia.hd;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SettingsCallback extends HttpCallback {
    final HDSettingsActivity activity;

    SettingsCallback(HDSettingsActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(final GyBaseResponse rsp) {
    }

    @Override
    public void onSuccess(Object data) {
        handleSuccess((GyBaseResponse) data);
    }

    public void handleFailure(final GyBaseResponse rsp, final Throwable error) {
    }

    @Override
    public void onFailed(Object data, Throwable error) {
        handleFailure((GyBaseResponse) data, error);

    }

}
