/*
 * Click handler for the purchase button that always reports a click statistic first.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class BuyBookPurchaseClickListener implements View.OnClickListener {

    final HDBuyBookActivity activity;

    BuyBookPurchaseClickListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatReporter.getInstance().reportClick(activity, StatParams.actionParam38);

        // A visible noAddressInfo view marks a missing address; then only a toast is shown and the
        // address dialog stays closed.
        if (activity.noAddressInfo.getVisibility() == View.VISIBLE) {
            activity.showToast(R.string.address_cannot_be_null);
        } else {
            activity.showAddressDialog();
        }
    }
}
