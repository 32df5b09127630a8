/*
 * Sets the static tracking login type to "swb" and launches ThirdPartActivity from the login
 * window's activity with 4 and 10000.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.tracking.StatReporter;

class WeiboLoginClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    WeiboLoginClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        StatReporter.currentLoginType = "swb";

        ThirdPartActivity.launch(loginWindow.activity, 4, 10000);
    }
}
