/*
 * Runnable that clears StatReporter.locationBusy when run, posted 5 s after the listener sends the
 * launch record.
 */
package com.branelia.tracking;

class ListenerResetTask implements Runnable {
final OneShotLocationListener listener;
    ListenerResetTask(OneShotLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        StatReporter.locationBusy = false;
    }
}
