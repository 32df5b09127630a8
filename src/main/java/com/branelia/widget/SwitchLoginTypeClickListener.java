/*
 * Toggles the login popup between SMS-code and password login; the switch also clears the code or
 * password field.
 */
package com.branelia.widget;

import android.view.View;

class SwitchLoginTypeClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    SwitchLoginTypeClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        loginWindow.switchLoginType();
    }
}
