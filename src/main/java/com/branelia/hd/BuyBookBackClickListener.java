/*
 * Click handler for the back control of the book purchase screen; it runs the same path as the
 * system back key.
 */
package com.branelia.hd;

import android.view.View;

class BuyBookBackClickListener implements View.OnClickListener {

    final HDBuyBookActivity activity;

    BuyBookBackClickListener(HDBuyBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
