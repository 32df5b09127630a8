/*
 * Ignores its dialog button click; neither the fragment nor the user model is touched.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final HDSettingsUserFragment fragment;

    NoOpDialogListener(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
