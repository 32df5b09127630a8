/*
 * Handles the location request for the address fragment. Both outcomes hide the loading indicator.
 * Only a successful response is stored on the fragment and opens the city picker.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDLocationResponse;
import com.cyrerex.lib.http.HttpCallback;

class ExpressAddressLocationCallback extends HttpCallback<HDLocationResponse> {

    final ExpressAddressFragment fragment;

    ExpressAddressLocationCallback(ExpressAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A response that reports failure leaves the earlier locationResponse in place and opens no
     * picker.
     */
    public void onLocationLoaded(HDLocationResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            fragment.locationResponse = response;
            fragment.showCityPicker();
        }
    }

    public void onLocationError(HDLocationResponse response, Throwable e) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDLocationResponse o, Throwable e) {
        onLocationError(o, e);
    }

    @Override
    public void onSuccess(HDLocationResponse o) {
        onLocationLoaded(o);
    }

}
