/*
 * Click handler that shows or hides the back button and the bottom controls together.
 */
package com.branelia.hd;

import android.view.View;

class ExtensiveReadToolbarToggleListener implements View.OnClickListener {

    final HDExtensiveReadActivity activity;

    ExtensiveReadToolbarToggleListener(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
            activity.backButton.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            // Only the show path schedules the hide, so the controls can drop back to hidden after
            // being shown; hiding needs no timer.
            activity.scheduleControlsHide();
        }
    }
}
