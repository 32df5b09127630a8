/*
 * Runs the NotifyPayResultDialog's optional click listener with the clicked view, then dismisses
 * the dialog whether or not a listener was set.
 */
package com.branelia.widget;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final NotifyPayResultDialog popup;

    PopupClickListener(NotifyPayResultDialog notifyPayResultDialog) {
        popup = notifyPayResultDialog;
    }

    @Override
    public void onClick(View v) {
        if (popup.clickListener != null) {
            popup.clickListener.onClick(v);
        }

        popup.dismiss();

    }
}
