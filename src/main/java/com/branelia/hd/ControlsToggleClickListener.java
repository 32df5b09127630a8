/*
 * Toggles the video controls on tap and does nothing until sceneModel is loaded. A visible bottom
 * bar is hidden directly; otherwise setVideoControlsVisible(true) shows the controls.
 */
package com.branelia.hd;

import android.view.View;

class ControlsToggleClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    ControlsToggleClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sceneModel == null) {
            return;
        }
        // Toggle the controls panel.
        if (activity.fullscreenBottomLayout.getVisibility() == View.VISIBLE) {
            activity.fullscreenBottomLayout.setVisibility(View.GONE);
        } else {
            activity.setVideoControlsVisible(true);
        }
    }
}
