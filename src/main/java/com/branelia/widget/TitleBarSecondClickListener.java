/*
 * Forwards a click to the title bar's secondClickListener when one is set, passing the title bar
 * itself as the view.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarSecondClickListener implements View.OnClickListener {
    final GyTitleBar titleBar;

    TitleBarSecondClickListener(GyTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.secondClickListener != null) {
            titleBar.secondClickListener.onClick(titleBar);
        }
    }
}
