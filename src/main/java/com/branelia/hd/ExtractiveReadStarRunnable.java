/*
 * Runnable that sets the get_star image on one star view, chosen by index; the star listener posts
 * one for each star, 300 ms apart.
 */
package com.branelia.hd;

import android.widget.ImageView;

import com.branelia.R;

class ExtractiveReadStarRunnable implements Runnable {

    final ExtractiveReadStarAnimListener parent;
    final int index;

    ExtractiveReadStarRunnable(ExtractiveReadStarAnimListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        ((ImageView) parent.starViews.get(index)).setImageResource(R.drawable.get_star);
    }
}
