/*
 * Reloads the address list on the manager activity each time this listener receives an
 * address-saved event.
 */
package com.branelia.hd;

import com.branelia.widget.AddressSavedListener;

class AddressManagerListener implements AddressSavedListener {

    final HDAddressManagerActivity activity;

    AddressManagerListener(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSaved() {
        activity.loadAddresses();
    }
}
