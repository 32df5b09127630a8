/*
 * Dialog button handler whose only effect is to dismiss the clicked dialog, whichever button was
 * pressed.
 */
package com.branelia.hd;

import android.content.DialogInterface;

class CancelDialogListener implements
    android.content.DialogInterface.OnClickListener {
    final HDSettingsActivity activity;
    CancelDialogListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
