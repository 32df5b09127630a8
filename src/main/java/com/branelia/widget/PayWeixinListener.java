/*
 * Reports pay type 0 to the dialog's PayTypeCallback, then dismisses the dialog, like
 * PayAliListener with a different code.
 */
package com.branelia.widget;

import android.view.View;

class PayWeixinListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    PayWeixinListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // 0: WeChat pay
        dialog.listener.onPayTypeSelected(0);
        dialog.dismiss();
    }
}
