/*
 * Restarts the push service and then the push daemon, in that order, but only if the owning
 * manager is enabled when the task runs.
 */
package com.branelia.util;

import com.branelia.BraneliaApp;

class StartupRunnable implements Runnable {
    final PushDaemonManager owner;

    StartupRunnable(PushDaemonManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.enabled) {
            owner.restartPushService2(BraneliaApp.getInstance());
            owner.startPushDaemon();
        }
    }
}
