/*
 * Closes the login popup when its close button is tapped, without calling any login listener.
 */
package com.branelia.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    CloseClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        loginWindow.dismiss();
    }
}
