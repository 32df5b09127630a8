/*
 * Runs after a server swap. It clears the stored backup user, switches to it, then starts
 * MainActivity from the fragment's parent activity so the app reloads.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.hd.MainActivity;

class AboutUsServerSwitchRunnable implements Runnable {
    final AboutUsSecretTapListener listener;

    AboutUsServerSwitchRunnable(AboutUsSecretTapListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The backup user is cleared before the switch, so the switch that follows works from a
        // null backup user.
        AppParams.getInstance().setBackupUser(null);
        AppParams.getInstance().switchToBackupUser();
        this.listener.fragment.getParentActivity().startActivity(MainActivity.class);
    }
}
