/*
 * Handles the reply to an address-list request for HDAddressManagerActivity. Both outcomes first
 * hide the loading indicator. A successful reply replaces the activity's addressData and then
 * either refreshes the grid adapter or, when the list has no models, puts a no-content view on the
 * grid. A failed or unsuccessful reply leaves addressData and the grid as they were.
 */
package com.branelia.hd;

import android.widget.AdapterView;

import com.branelia.R;
import com.branelia.network.response.HDAddressDataResponse;
import com.cyrerex.lib.http.HttpCallback;

class AddressListCallback extends HttpCallback<HDAddressDataResponse> {
    final HDAddressManagerActivity activity;

    AddressListCallback(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(HDAddressDataResponse rsp) {
        activity.showLoading(false);
        if (rsp.isSuccess()) {
            activity.addressData = rsp;
            if (activity.addressData.hdBookAddressResponse.hdUserAddressModels.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                // The refreshable view is cast to AdapterView because constructEmptyView is given
                // one.
                activity.constructEmptyView((AdapterView) activity.gridView.getRefreshableView(), activity.getString(R.string.notify_no_content));
            }
        }
    }

    @Override
    public void onSuccess(HDAddressDataResponse data) {
        handleSuccess(data);
    }

    public void handleFailure(HDAddressDataResponse rsp, Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HDAddressDataResponse data, Throwable error) {
        handleFailure(data, error);
    }

}
