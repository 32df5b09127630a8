/*
 * Click handler for the back control of the extensive read screen; it hands off to the activity's
 * onBackPressed handling.
 */
package com.branelia.hd;

import android.view.View;

class ExtensiveReadBackClickListener implements View.OnClickListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadBackClickListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
