/*
 * Reports index 1 to the title bar's indexSelectedListener when a listener is set; otherwise the
 * click is ignored.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarTabOneListener implements View.OnClickListener {
    final GyTitleBar titleBar;

    TitleBarTabOneListener(GyTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.indexSelectedListener != null) {
            titleBar.indexSelectedListener.onSelected(1);
        }
    }
}
