/*
 * Receives the address list for the book purchase screen. Success and failure both hide the
 * loading indicator. A successful response is stored on the activity, and its default address is
 * written into the header views. onSuccess and onFailed only delegate to handleSuccess and
 * handleFailure, which write the activity's fields directly.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.model.HDUserAddressModel;
import com.branelia.network.response.HDAddressDataResponse;
import com.cyrerex.lib.http.HttpCallback;

class BuyBookAddressCallback extends HttpCallback<HDAddressDataResponse> {
    final HDBuyBookActivity activity;

    BuyBookAddressCallback(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(HDAddressDataResponse response) {
        activity.showLoading(false);

        if (response != null && response.isSuccess()) {

            activity.addressResponse = response;
            // If several entries are marked "1", each overwrites the one before, so the last is
            // shown. The phone keeps its first three characters and everything from index 7:
            // 13812345678 becomes 138****5678.
            if (activity.addressResponse.hdBookAddressResponse != null && activity.addressResponse.hdBookAddressResponse.hdUserAddressModels.size() != 0) {
                for (HDUserAddressModel item : activity.addressResponse.hdBookAddressResponse.hdUserAddressModels) {
                    if (item.isDefault.equals("1")) {
                        activity.addressId = item.id;
                        activity.noAddressInfo.setVisibility(View.GONE);
                        activity.userName.setText(item.name + " " + item.bookUserPhone.substring(0, 3) + "****" + item.bookUserPhone.substring(7));
                        activity.userAddress.setText(item.bookUserAddress);
                    }
                }
            }
        }
    }

    public void handleFailure(HDAddressDataResponse response, Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDAddressDataResponse response, Throwable error) {
        handleFailure(response, error);
    }

    @Override
    public void onSuccess(HDAddressDataResponse response) {
        handleSuccess(response);
    }
}
