/*
 * Turns off the read-finish screen's coins animation each time it is run, for example from a
 * handler.
 */
package com.branelia.hd;

class ReadFinishRetryRunnable implements Runnable {

    final HDReadFinishActivity activity;

    ReadFinishRetryRunnable(HDReadFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setCoinsAnimVisible(false);
    }
}
