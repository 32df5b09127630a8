/*
 * Reports a tracking click, then shows or hides the third-party login row. Hiding uses INVISIBLE,
 * so the row keeps its space in the layout and the views around it do not move.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ThirdLoginToggleClickListener implements View.OnClickListener {
    final LoginPopupWindow loginWindow;

    ThirdLoginToggleClickListener(LoginPopupWindow loginWindow) {
        super();
        this.loginWindow = loginWindow;
    }

    @Override
    public void onClick(View view) {
        StatReporter.getInstance().reportClick(loginWindow.activity, StatParams.actionParam73);
        if (loginWindow.thirdLoginLayout.getVisibility() == View.VISIBLE) {
            loginWindow.thirdLoginLayout.setVisibility(View.INVISIBLE);
        } else {
            loginWindow.thirdLoginLayout.setVisibility(View.VISIBLE);
        }
    }
}
