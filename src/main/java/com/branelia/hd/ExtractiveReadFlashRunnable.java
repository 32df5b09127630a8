/*
 * Runnable that plays the star animation with type 2 on the image view it holds, so that call can
 * be posted for later.
 */
package com.branelia.hd;

import android.widget.ImageView;

class ExtractiveReadFlashRunnable implements Runnable {

    final HDExtractiveReadActivity activity;
    final ImageView view;

    ExtractiveReadFlashRunnable(HDExtractiveReadActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.playStarAnimation(view, 2);
    }
}
