/*
 * Click listener that makes a view act like the back key on the address manager screen by calling
 * the activity's onBackPressed.
 */
package com.branelia.hd;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {
    final HDAddressManagerActivity activity;

    AddressBackClickListener(HDAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
