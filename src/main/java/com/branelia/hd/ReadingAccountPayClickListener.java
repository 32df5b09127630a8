/*
 * Starts the pay50 purchase on the reading-account activity each time the attached view is
 * clicked.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountPayClickListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountPayClickListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay50();
    }
}
