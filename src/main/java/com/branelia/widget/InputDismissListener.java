/*
 * Close-button handler for EventRegisterDialog. It dismisses the popup without submitting the form
 * or notifying the registration listener.
 */
package com.branelia.widget;

import android.view.View;

class InputDismissListener implements View.OnClickListener {
    final EventRegisterDialog owner;
    InputDismissListener(EventRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
