/*
 * Click handler for the first buy option; it calls HDBuyCoinActivity.pay with index 0.
 */
package com.branelia.hd;

import android.view.View;

class BuyCoinFirstClickListener implements View.OnClickListener {

    final HDBuyCoinActivity activity;

    BuyCoinFirstClickListener(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(0);
    }
}
