/*
 * Close-button handler for the second step that dismisses both the first-step popup and this
 * second-step popup.
 */
package com.branelia.widget;

import android.view.View;

/**
 * 关闭弹窗
 */
class BindCardSecondStepCloseListener implements View.OnClickListener {
    final BindCardSecondStepPopup popup;

    BindCardSecondStepCloseListener(BindCardSecondStepPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.parentPopup.dismiss();
        popup.dismiss();
    }
}
