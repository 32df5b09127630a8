/*
 * Register-button handler for WebRegisterDialog. It notifies the WebRegisterListener first and
 * then dismisses the popup, so listener must be non-null.
 */
package com.branelia.widget;

import android.view.View;

class WebRegisterClickListener implements View.OnClickListener {
    final WebRegisterDialog owner;
    WebRegisterClickListener(WebRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.listener.onRegister();
        owner.dismiss();
    }
}
