/*
 * Reports index 0 to the title bar's indexSelectedListener when a listener is set; otherwise the
 * click is ignored.
 */
package com.branelia.widget;

import android.view.View;

class TitleBarTabZeroListener implements View.OnClickListener {
    final GyTitleBar titleBar;

    TitleBarTabZeroListener(GyTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.indexSelectedListener != null) {
            titleBar.indexSelectedListener.onSelected(0);
        }
    }
}
