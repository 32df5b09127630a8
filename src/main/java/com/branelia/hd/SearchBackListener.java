/*
 * Makes a click on the search screen's back control behave like the system back key.
 */
package com.branelia.hd;

import android.view.View;

class SearchBackListener implements View.OnClickListener{

    final HDSearchActivity activity;

    SearchBackListener(HDSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
