/*
 * Pay type callback that passes the chosen type straight to HDBuyBookActivity.submitOrder.
 */
package com.branelia.hd;

import com.branelia.widget.PayTypeCallback;

class BuyBookSelectListener implements PayTypeCallback {

    final HDBuyBookActivity activity;

    BuyBookSelectListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeSelected(int selectedType) {
        activity.submitOrder(selectedType);
    }
}
