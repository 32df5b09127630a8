/*
 * Sets the static tracking login type to "wct" and launches ThirdPartActivity from the login
 * window's activity with 3 and 10000.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.tracking.StatReporter;

class WechatLoginClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    WechatLoginClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        StatReporter.currentLoginType = "wct";

        ThirdPartActivity.launch(loginWindow.activity, 3, 10000);
    }
}
