/*
 * Selects the good at index 1 on the reading-account screen when the attached tab is clicked.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountSecondTabListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountSecondTabListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectGood(1);
    }
}
