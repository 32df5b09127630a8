/*
 * Closes the SetPasswordDialog without submitting the typed password.
 */
package com.branelia.widget;

import android.view.View;

class SetPasswordCloseListener implements View.OnClickListener {
    final SetPasswordDialog dialog;

    SetPasswordCloseListener(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
