/*
 * Reloads the owning activity's address list each time an address dialog reports that an address
 * was saved.
 */
package com.branelia.hd;

import com.branelia.widget.AddressSavedListener;

class AddressDialogCallback implements AddressSavedListener {
    final HDAddressManagerActivity activity;

    AddressDialogCallback(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSaved() {
        activity.loadAddresses();
    }
}
