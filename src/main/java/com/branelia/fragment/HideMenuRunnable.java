/*
 * Logs, then posts a HideMenuDelayedRunnable on the fragment's handler, so the bottom menu slides
 * out 2000 ms after this runnable runs, not at once.
 */
package com.branelia.fragment;

import android.annotation.TargetApi;

import com.cyrerex.lib.utils.GyLog;

class HideMenuRunnable implements Runnable {
    final WatchFragment fragment;

    HideMenuRunnable(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(11)
    public void run() {
        GyLog.d("-----HidemenuTask-----");
        fragment.getHandler().postDelayed(new HideMenuDelayedRunnable(this), 2000L);
    }
}
