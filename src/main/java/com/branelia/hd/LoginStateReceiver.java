/*
 * Broadcast receiver that keeps the settings logout button in step with the login state. The login
 * action enables it with the active logout icon, the logout action disables it with the inactive
 * icon, and any other action leaves the button unchanged.
 */
package com.branelia.hd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.R;

class LoginStateReceiver extends BroadcastReceiver {
    final HDSettingsActivity activity;

    LoginStateReceiver(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.btn_settings.login")) {
            activity.logoutButton
                    .setEnabled(true);
            activity.logoutButton
                    .setImageResource(R.drawable.settings_logout);
        } else if (intent.getAction().equals(
                "com.btn_settings.logout")) {
            activity.logoutButton
                    .setEnabled(false);
            activity.logoutButton
                    .setImageResource(R.drawable.logout_nonactivated);
        }
    }
}
