/*
 * Turns push delivery on through the push SDK's PushManager when run, passing the application
 * context of the stored context.
 */
package com.branelia.util;

import android.content.Context;

import com.igexin.sdk.PushManager;

class PushEnableRunnable implements Runnable {
    final PushDaemonManager owner;
    final Context context;

    PushEnableRunnable(PushDaemonManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.getInstance().turnOnPush(context.getApplicationContext());
    }
}
