/*
 * Click handler that passes a view click to the owning WatchTvActivity's onBackPressed, so the
 * click acts like the back key.
 */
package com.branelia.library;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WatchTvActivity activity;

    BackClickListener(WatchTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
