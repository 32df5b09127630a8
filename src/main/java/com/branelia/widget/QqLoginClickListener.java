/*
 * Sets the static tracking login type to "qq" and launches ThirdPartActivity from the login
 * window's activity with 2 and 10000; the WeChat and Weibo listeners pass 3 and 4.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.tracking.StatReporter;

class QqLoginClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    QqLoginClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        StatReporter.currentLoginType = "qq";

        ThirdPartActivity.launch(loginWindow.activity, 2, 10000);
    }
}
