/*
 * Handles the negative button of the clear-cache dialog by dismissing it. No cache is touched, and
 * the fragment reference goes unused.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final HDSettingsClearFragment fragment;

    ClearCacheCancelListener(HDSettingsClearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
