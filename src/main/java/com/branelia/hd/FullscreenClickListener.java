package com.branelia.hd;

import android.view.View;

/**
 * Hides the fullscreen button and enters fullscreen; leaving fullscreen shows the button again.
 */
class FullscreenClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    FullscreenClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullscreenBtn.setVisibility(View.GONE);
        activity.setFullscreen(true);
    }
}
