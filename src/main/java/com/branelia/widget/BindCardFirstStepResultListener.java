/*
 * Passes the second step's outcome up to the first step's result listener, keeping 1 as 1 and
 * turning every other value into -1, then dismisses the first step.
 */
package com.branelia.widget;

class BindCardFirstStepResultListener implements OnResultListener {
    final BindCardFirstStepPopup popup;

    BindCardFirstStepResultListener(BindCardFirstStepPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResult(int result) {
        if (result == 1) {
            // popup.resultListener must already be set, or this call throws a
            // NullPointerException.
            popup.resultListener.onResult(1);
        } else {
            popup.resultListener.onResult(-1);
        }
        popup.dismiss();
    }
}
