/*
 * When the notice button is tapped, opens the agreement web page in WebPageActivityV from the
 * login window's activity, passing an empty string as the second argument.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.activity.WebPageActivityV;

class AgreementClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    AgreementClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        WebPageActivityV.start(loginWindow.activity, "", "http://www.sample-app.example/agreement.html");
    }
}
