/*
 * Receives the result of the client id request sent by AppParams.logon. It casts HttpCallback's
 * untyped owner to GyBaseResponse and passes it to the typed handleSuccess or handleFailure hook.
 */
package com.branelia;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class AppParamsCallback extends HttpCallback {
    final AppParams appParams;
    AppParamsCallback(AppParams appParams)
    {
        this.appParams = appParams;
    }

    @Override
    public void onFailed(Object onwer, Throwable throwable) {
        handleFailure((GyBaseResponse) onwer, throwable);
    }

    public void handleFailure(GyBaseResponse response, Throwable throwable) {
    }

    @Override
    public void onSuccess(Object owner) {
        handleSuccess((GyBaseResponse) owner);
    }

    public void handleSuccess(GyBaseResponse response) {
    }
}
