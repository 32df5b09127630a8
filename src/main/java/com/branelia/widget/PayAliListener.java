/*
 * Reports pay type 1 to the dialog's PayTypeCallback first, then dismisses the dialog.
 */
package com.branelia.widget;

import android.view.View;

class PayAliListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    PayAliListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // 1: Alipay
        dialog.listener.onPayTypeSelected(1);
        dialog.dismiss();

    }
}
