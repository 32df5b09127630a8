/*
 * Once the animation it listens to ends, this listener schedules the star reveal. It posts one
 * ExtractiveReadStarRunnable for each of count stars, then an ExtractiveReadStarDoneRunnable after
 * the last one. starViews holds the star image views.
 */
package com.branelia.hd;

import android.animation.Animator;

import com.branelia.BraneliaApp;

import java.util.ArrayList;

class ExtractiveReadStarAnimListener implements Animator.AnimatorListener {

    final HDExtractiveReadActivity activity;
    final int count;
    final ArrayList starViews;

    ExtractiveReadStarAnimListener(HDExtractiveReadActivity activity, int count, ArrayList starViews) {
        this.activity = activity;
        this.count = count;
        this.starViews = starViews;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // light the stars one by one, then finish one second after the last one
        int delay = 0;
        for (int i = 0; i < count; ++i) {
            BraneliaApp.getHandler().postDelayed(new ExtractiveReadStarRunnable(this, i), delay);

            if (i == count - 1) {
                BraneliaApp.getHandler().postDelayed(new ExtractiveReadStarDoneRunnable(this), delay + 1000);
            }
            // Stars light 300 ms apart. With count 3 they fire at 0, 300 and 600 ms and the done
            // step at 1600 ms. With count 0 nothing is posted.
            delay += 300;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
