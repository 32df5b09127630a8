/*
 * Hides the read-finish screen's coins animation each time it runs, for example when posted to a
 * handler.
 */
package com.branelia.hd;

class ReadFinishDelayRunnable implements Runnable {

    final HDReadFinishActivity activity;

    ReadFinishDelayRunnable(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setCoinsAnimVisible(false);
    }
}
