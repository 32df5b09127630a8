/*
 * Sends an SMS code to the entered phone once checkPhoneValid accepts it, and shows the loading
 * indicator until SendCodeCallback answers. An invalid phone only produces checkPhoneValid's
 * toast.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.network.api.RegisterApi;

class LoginSendCodeClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    LoginSendCodeClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        if (loginWindow.checkPhoneValid()) {
            loginWindow.activity.showLoading(true);
            RegisterApi.sendVercode(loginWindow.phoneInput.getText().toString(), "9",
                    new SendCodeCallback(this));
        }
    }
}
