/*
 * Payment result handler for the coin purchase screen. It shows a toast dialog that matches the
 * result code and uses the success icon only for a completed payment. On that path the toast is
 * shown before the user change notification is sent.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.pay.GoodPayListener;

class BuyCoinPayListener implements GoodPayListener {

    final HDBuyCoinActivity activity;

    BuyCoinPayListener(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int result) {
        // Only a completed payment (1) broadcasts true through UserChangeSubject; cancel (2) and any
        // other code only show a toast.
        if (result == 1) {
            activity.showToastDialog(activity.getString(R.string.complete_pay), R.drawable.pay_success_selector);
            UserChangeSubject.getTag().notifyModify(Boolean.valueOf(true));
        } else if (result == 2) {
            activity.showToastDialog(activity.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
        } else {
            activity.showToastDialog(activity.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
        }
    }
}
