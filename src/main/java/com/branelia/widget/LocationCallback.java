/*
 * Receives the location list fetched by AddressEditDialog.loadLocation and hides the loading
 * indicator on any outcome. The response is stored on the dialog only when it reports success.
 * After a failure the dialog keeps a null response, so area selection stays inactive.
 */
package com.branelia.widget;

import com.branelia.network.response.HDLocationResponse;
import com.cyrerex.lib.http.HttpCallback;

class LocationCallback extends HttpCallback<HDLocationResponse> {
    final AddressEditDialog dialog;

    LocationCallback(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onLocationLoaded(HDLocationResponse res) {
        dialog.activity.showLoading(false);
        if (res.isSuccess()) {
            dialog.locationResponse = res;
        }
    }

    public void onLocationFailed(HDLocationResponse res, Throwable e) {
        dialog.activity.showLoading(false);
    }

    @Override
    public void onFailed(HDLocationResponse o, Throwable e) {
        onLocationFailed(o, e);
    }

    @Override
    public void onSuccess(HDLocationResponse o) {
        onLocationLoaded(o);
    }
}
