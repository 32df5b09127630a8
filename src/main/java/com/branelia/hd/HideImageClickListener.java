package com.branelia.hd;

import android.view.View;

/**
 * Hides the hint image on tap and clears its bitmap, so the image view no longer holds the
 * picture.
 */
class HideImageClickListener implements View.OnClickListener {
    final HDStoryDetailsActivity activity;

    HideImageClickListener(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hintImg.setVisibility(View.GONE);
        activity.hintImg.setImageBitmap(null);
    }
}
