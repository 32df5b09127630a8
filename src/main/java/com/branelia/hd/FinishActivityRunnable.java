/*
 * Closes the PK activity when run, so finishing can be posted to a handler.
 */
package com.branelia.hd;

class FinishActivityRunnable implements Runnable {
    final HDPKActivity activity;

    FinishActivityRunnable(HDPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
