/*
 * Makes a click on the search-result screen's back control behave like the system back key.
 */
package com.branelia.hd;

import android.view.View;

class SearchResultBackListener implements View.OnClickListener{

    final HDSearchResultActivity activity;

    SearchResultBackListener(HDSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
