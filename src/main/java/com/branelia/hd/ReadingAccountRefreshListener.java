/*
 * Starts the pay195 purchase on the reading-account activity each time the attached view is
 * clicked.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountRefreshListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountRefreshListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay195();
    }
}
