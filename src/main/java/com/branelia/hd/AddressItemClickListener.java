/*
 * Turns a tap on an address row into a save of the address at that position, looked up by the same
 * position in the activity's loaded address list.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final HDAddressManagerActivity activity;

    AddressItemClickListener(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.saveAddress(activity.addressData.hdBookAddressResponse.hdUserAddressModels.get(position), position);
    }
}
