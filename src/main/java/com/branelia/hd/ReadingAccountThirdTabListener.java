/*
 * Selects the good at index 2 on the reading-account screen when the attached tab is clicked.
 */
package com.branelia.hd;

import android.view.View;

class ReadingAccountThirdTabListener implements View.OnClickListener {

    final HDReadingAccountActivity activity;

    ReadingAccountThirdTabListener(HDReadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectGood(2);
    }
}
