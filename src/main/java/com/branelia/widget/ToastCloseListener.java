/*
 * Dismisses the ToastDialog when its icon view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class ToastCloseListener implements View.OnClickListener {
    final ToastDialog dialog;

    ToastCloseListener(ToastDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
