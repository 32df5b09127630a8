/*
 * Closes the login popup without logging in; bindListeners attaches it to the visitor button in
 * entry mode 1.
 */
package com.branelia.widget;

import android.view.View;

class LoginDismissClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    LoginDismissClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        loginWindow.dismiss();
    }
}
