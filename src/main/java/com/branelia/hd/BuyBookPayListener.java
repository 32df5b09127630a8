/*
 * Payment result handler for book purchases that turns the result code into a toast dialog. 1
 * shows completion with the success icon and reports a click statistic. 2 shows cancellation, and
 * any other code shows failure; both use the fail icon.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.pay.PayResultListener;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class BuyBookPayListener implements PayResultListener {

    final HDBuyBookActivity activity;

    BuyBookPayListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int result) {
        if (result == 1) {
            activity.showToastDialog(activity.getString(R.string.complete_pay), R.drawable.pay_success_selector);
            StatReporter.getInstance().reportClick(activity, StatParams.actionParam39);
        } else if (result == 2) {
            activity.showToastDialog(activity.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
        } else {
            activity.showToastDialog(activity.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
        }
    }
}
