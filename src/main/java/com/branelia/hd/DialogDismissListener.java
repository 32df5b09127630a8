package com.branelia.hd;

import android.content.DialogInterface;

/**
 * Button handler for a dialog that dismisses that dialog and does nothing more, whichever button
 * was pressed.
 */
class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final HDSettingsActivity activity;

    DialogDismissListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
