/*
 * Makes a click on the read-finish screen's back control behave like the system back key.
 */
package com.branelia.hd;

import android.view.View;

class ReadFinishBackListener implements View.OnClickListener {

    final HDReadFinishActivity activity;

    ReadFinishBackListener(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
