/*
 * Dialog button handler that calls the settings activity's clearData before dismissing the dialog,
 * whichever button it is attached to.
 */
package com.branelia.hd;

import android.content.DialogInterface;

class LogoutDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final HDSettingsActivity activity;
    LogoutDialogListener(HDSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearData();
        dialog.dismiss();
    }
}
