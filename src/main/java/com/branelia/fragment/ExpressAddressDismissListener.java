/*
 * Receives the picker's dismiss event for the express address fragment and ignores it, so closing
 * the picker changes nothing here.
 */
package com.branelia.fragment;

import com.branelia.widget.pickerview.listener.OnDismissListener;

class ExpressAddressDismissListener implements OnDismissListener {
    final ExpressAddressFragment fragment;

    ExpressAddressDismissListener(ExpressAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(Object obj) {
    }
}
