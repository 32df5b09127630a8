/*
 * Handles the server reply to an address save. The loading state is cleared either way, and on
 * success the address list is reloaded and StringListSubject observers are notified with a null
 * list. The raw callback casts each result to GyBaseResponse before dispatching it.
 */
package com.branelia.hd;

import com.branelia.core.StringListSubject;
import com.branelia.network.response.GyBaseResponse;

import java.util.ArrayList;

class AddressSaveCallback extends com.cyrerex.lib.http.HttpCallback{
    final HDAddressManagerActivity activity;

    AddressSaveCallback(HDAddressManagerActivity activity){
        this.activity = activity;
    }

    public void handleSuccess(GyBaseResponse data) {
        activity.showLoading(false);
        if (data.isSuccess()) {
            activity.loadAddresses();
            StringListSubject.getTag().notifyModify((ArrayList<String>) null);
        }
    }

    public void handleFailure(GyBaseResponse responseData, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object obj, Throwable throwable) {
        handleFailure((GyBaseResponse) obj, throwable);
    }

    @Override
    public void onSuccess(Object data) {
        handleSuccess((GyBaseResponse) data);
    }
}
