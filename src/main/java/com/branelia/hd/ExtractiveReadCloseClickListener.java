/*
 * Click handler that hides the guide image and releases its bitmap, then calls playCaption with
 * null and 0.
 */
package com.branelia.hd;

import android.view.View;

class ExtractiveReadCloseClickListener implements View.OnClickListener {

    final HDExtractiveReadActivity activity;

    ExtractiveReadCloseClickListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.guideView.setVisibility(View.GONE);
        activity.guideView.setImageBitmap(null);
        activity.playCaption(null, 0);
    }
}
