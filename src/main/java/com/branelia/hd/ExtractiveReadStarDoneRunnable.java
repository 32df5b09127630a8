/*
 * Final step of the star reveal. Stars below count are made visible and the rest invisible; for
 * example, count 2 with three views hides the third. Then star animation type 3 plays on the first
 * child of resultLayout.
 */
package com.branelia.hd;

import android.view.View;
import android.widget.ImageView;

class ExtractiveReadStarDoneRunnable implements Runnable {

    final ExtractiveReadStarAnimListener parent;

    ExtractiveReadStarDoneRunnable(ExtractiveReadStarAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        for (int i = 0; i < parent.starViews.size(); ++i) {
            if (i < parent.count) {
                ((ImageView) parent.starViews.get(i)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) parent.starViews.get(i)).setVisibility(View.INVISIBLE);
            }
        }
        parent.activity.playStarAnimation(parent.activity.resultLayout.getChildAt(0), 3);
    }
}
