/*
 * Opens HDSelectAddressAcitvity with the dialog's location data. While that data is still null
 * (not cached and not yet fetched, or the fetch failed), the tap does nothing.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.hd.HDSelectAddressAcitvity;

class SelectAreaClickListener implements View.OnClickListener {
    final AddressEditDialog dialog;

    SelectAreaClickListener(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.locationResponse != null) {
            HDSelectAddressAcitvity
                    .start(dialog.activity, dialog.locationResponse);
        }
    }
}
