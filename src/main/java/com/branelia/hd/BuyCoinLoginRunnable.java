/*
 * Runnable that asks HDBuyCoinActivity to show its login dialog with argument 1.
 */
package com.branelia.hd;

class BuyCoinLoginRunnable implements Runnable {

    final HDBuyCoinActivity activity;

    BuyCoinLoginRunnable(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoginDialog(1);
    }
}
