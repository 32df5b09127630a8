/*
 * Submits only when getPasswordText returns non-empty text; on empty input that call has already
 * shown the prompt toast.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

class SetPasswordSubmitListener implements View.OnClickListener {
    final SetPasswordDialog dialog;

    SetPasswordSubmitListener(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(dialog.getPasswordText()))
            dialog.submitPassword();
    }
}
