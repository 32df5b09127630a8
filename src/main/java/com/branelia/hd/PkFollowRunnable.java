/*
 * Plays the activity's result animation on the stored image view with action code 2, wrapped as a
 * runnable so it can run later.
 */
package com.branelia.hd;

import android.widget.ImageView;

class PkFollowRunnable implements Runnable {
    final HDPKActivity activity;
    final ImageView view;

    PkFollowRunnable(HDPKActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
    	activity.playResultAnimation(view, 2);
    }
}
