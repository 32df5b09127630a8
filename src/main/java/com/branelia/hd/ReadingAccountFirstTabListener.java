/*
 * Selects the good at index 0 on the reading-account screen when the attached tab is clicked.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountFirstTabListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountFirstTabListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectGood(0);
    }
}
