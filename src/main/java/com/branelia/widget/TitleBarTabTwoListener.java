/*
 * Reports index 2 to the title bar's indexSelectedListener when a listener is set; otherwise the
 * click is ignored.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarTabTwoListener implements View.OnClickListener {
    final GyTitleBar titleBar;

    TitleBarTabTwoListener(GyTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.indexSelectedListener != null) {
            titleBar.indexSelectedListener.onSelected(2);
        }
    }
}
