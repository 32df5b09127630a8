/*
 * Turns a payment result code into a toast dialog on the reading-account screen, with a success or
 * failure image.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.pay.GoodPayListener;

class ReadingAccountPayListener implements GoodPayListener {
    final HDReadingAccountActivity activity;

    ReadingAccountPayListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int result) {
        //成功
        if(result == 1) {
            activity.showToastDialog(activity.getString(R.string.complete_pay), R.drawable.pay_success_selector);
            // Only result 1 notifies the user-change subject of a modification. Cancel (2) and
            // every other code leave user observers alone.
            UserChangeSubject.getTag().notifyModify(true);
        }
        //取消
        else if(result == 2) {
            activity.showToastDialog(activity.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
        }
        //失败
        else {
            // Every code other than 1 and 2, including unexpected ones, is reported as a failed
            // payment.
            activity.showToastDialog(activity.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
        }
    }
}
