/*
 * Hides the coins animation on the read-finish screen whenever this runnable is run, for example
 * from a handler.
 */
package com.branelia.hd;

class ReadFinishReloadRunnable implements Runnable {

    final HDReadFinishActivity activity;

    ReadFinishReloadRunnable(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setCoinsAnimVisible(false);
    }
}
