/*
 * Close-button handler for HintDialog that simply dismisses the dialog it was created for.
 */
package com.branelia.widget;

import android.view.View;

class HintDismissListener implements View.OnClickListener {
    final HintDialog owner;
    HintDismissListener(HintDialog hintdialog) {
        super();
        owner = hintdialog;
    }
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
