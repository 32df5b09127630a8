/*
 * Click handler for the second buy option; it calls HDBuyCoinActivity.pay with index 1.
 */
package com.branelia.hd;

import android.view.View;

class BuyCoinSecondClickListener implements View.OnClickListener {

    final HDBuyCoinActivity activity;

    BuyCoinSecondClickListener(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay(1);
    }
}
