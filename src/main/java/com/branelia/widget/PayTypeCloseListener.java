/*
 * Dismisses the PayTypeDialog without reporting any pay type to its callback.
 */
package com.branelia.widget;

import android.view.View;

class PayTypeCloseListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    PayTypeCloseListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
