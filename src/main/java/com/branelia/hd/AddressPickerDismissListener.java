/*
 * Finishes the address selection activity whenever its picker is dismissed, whatever object the
 * dismiss callback passes.
 */
package com.branelia.hd;

import com.branelia.widget.pickerview.listener.OnDismissListener;

class AddressPickerDismissListener implements OnDismissListener {
    final HDSelectAddressAcitvity activity;

    AddressPickerDismissListener(HDSelectAddressAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object object) {
        activity.finish();
    }
}
