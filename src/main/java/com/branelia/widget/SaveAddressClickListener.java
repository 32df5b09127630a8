/*
 * Runs AddressEditDialog.submit when save is tapped; submit does its own validation and shows its
 * own toasts.
 */
package com.branelia.widget;

import android.view.View;

class SaveAddressClickListener implements View.OnClickListener {
    final AddressEditDialog dialog;

    SaveAddressClickListener(AddressEditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.submit();
    }
}
