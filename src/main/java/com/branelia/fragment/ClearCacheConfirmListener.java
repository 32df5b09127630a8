/*
 * Handles the positive button of the clear-cache dialog: it calls the fragment's clearCache and
 * then dismisses the dialog.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final HDSettingsClearFragment fragment;

    ClearCacheConfirmListener(HDSettingsClearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.clearCache();
        dialogInterface.dismiss();
    }
}
