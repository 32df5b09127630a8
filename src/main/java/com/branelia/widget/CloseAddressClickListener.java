/*
 * Closes the address dialog through its dismiss override, which also unregisters the dialog's area
 * observer.
 */
package com.branelia.widget;

import android.view.View;

class CloseAddressClickListener implements View.OnClickListener {
    final AddressEditDialog dialog;

    CloseAddressClickListener(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
