/*
 * Forwards a click to the title bar's firstClickListener when one is set, passing the title bar's
 * firstButton as the view rather than the clicked view.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarFirstClickListener implements View.OnClickListener {
    final GyTitleBar titleBar;

    TitleBarFirstClickListener(GyTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.firstClickListener != null) {
            titleBar.firstClickListener.onClick(titleBar.firstButton);
        }
    }
}
