/*
 * Close-button handler for WebRegisterDialog. It dismisses the popup without calling its
 * WebRegisterListener.
 */
package com.branelia.widget;

import android.view.View;

class WebDialogDismissListener implements View.OnClickListener {
    final WebRegisterDialog owner;
    WebDialogDismissListener(WebRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
