/*
 * Dismisses the ShowImageDialog; it is attached to the whole content view rather than a button.
 */
package com.branelia.widget;

import android.view.View;

class ShowImageCloseListener implements View.OnClickListener {
    final ShowImageDialog dialog;

    ShowImageCloseListener(ShowImageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
