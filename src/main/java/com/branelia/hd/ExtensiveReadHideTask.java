/*
 * Timer task that does no view work itself; on each run it posts an ExtensiveReadHideRunnable to
 * the app handler.
 */
package com.branelia.hd;

import com.branelia.BraneliaApp;

import java.util.TimerTask;

class ExtensiveReadHideTask extends TimerTask {

    final HDExtensiveReadActivity activity;

    ExtensiveReadHideTask(HDExtensiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BraneliaApp.getHandler().post(new ExtensiveReadHideRunnable(this));
    }
}
