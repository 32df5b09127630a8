/*
 * Handler for the main login button: in entry mode 2 it dismisses the popup, matching that mode's
 * swap of the login and visitor roles; otherwise it logs in with the current mode.
 */
package com.branelia.widget;

import android.view.View;

class LoginActionClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    LoginActionClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        if (loginWindow.entryMode == 2) {
            loginWindow.dismiss();
        } else {
            loginWindow.doLogin(loginWindow.loginType);
        }
    }
}
