/*
 * Click handler that asks the HDAddressManagerActivity it holds to show its address selector on
 * any click.
 */
package com.branelia.hd;

import android.view.View;

class AddressManagerClickListener implements View.OnClickListener {

    final HDAddressManagerActivity activity;

    AddressManagerClickListener(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddressSelector();
    }
}
