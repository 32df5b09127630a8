/*
 * Starts a login with the window's current mode, whatever the entry mode; bindListeners attaches
 * it to the visitor button in entry mode 2.
 */
package com.branelia.widget;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginPopupWindow loginWindow;

    LoginButtonClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        loginWindow.doLogin(loginWindow.loginType);
    }

}
