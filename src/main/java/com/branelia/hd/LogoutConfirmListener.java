/*
 * Confirm handler for logout: it runs the activity's logout, dismisses the dialog, then switches
 * AppParams to the backup user, in that order.
 */
package com.branelia.hd;

import android.content.DialogInterface;

import com.branelia.AppParams;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    final HDSettingsActivity activity;

    LogoutConfirmListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
        dialog.dismiss();
        AppParams.getInstance().switchToBackupUser();
    }
}
