/*
 * Applies a choice from the sex option dialog: the clicked index picks a string from options,
 * which is shown in sexView and stored in the user model.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class SexPickDialogListener implements DialogInterface.OnClickListener {
    final HDSettingsUserFragment fragment;
    final String[] options;

    SexPickDialogListener(HDSettingsUserFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = this.options[i];
        this.fragment.sexView.setText(str);
        // The model is written only when the value differs, and nothing is persisted here.
        if (!str.equals(this.fragment.userModel.sex)) {
            this.fragment.userModel.sex = str;
        }
    }
}
