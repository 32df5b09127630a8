/*
 * Click handler on the book purchase screen that opens the address manager through
 * HDAddressManagerActivity.start, passing the fixed argument "s".
 */
package com.branelia.hd;

import android.view.View;

class BuyBookAddressClickListener implements View.OnClickListener {

    final HDBuyBookActivity activity;

    BuyBookAddressClickListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HDAddressManagerActivity.start(activity, "s");
    }
}
