/*
 * Shows the watch fragment's speak icon with its go-speak drawable, and does nothing when the icon
 * view is null.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;

class ShowSpeakIconRunnable implements Runnable {
    final WatchFragment fragment;

    ShowSpeakIconRunnable(WatchFragment watchFragment) {
        fragment = watchFragment;
    }

    @Override
    public void run() {
        if (fragment.goSpeakIcon != null) {
            fragment.goSpeakIcon.setVisibility(View.VISIBLE);
            fragment.goSpeakIcon.setImageResource(R.drawable.watch_go_speak);
        }
    }
}
