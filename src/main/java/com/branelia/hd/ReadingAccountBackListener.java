/*
 * Sends clicks on the reading-account back control to the activity's onBackPressed, the same path
 * as the system back key.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountBackListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountBackListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
