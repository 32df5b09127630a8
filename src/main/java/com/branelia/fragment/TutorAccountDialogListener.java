/*
 * Reacts to the deposit dialog's result. A result of 1 reloads the charge list with true and
 * reloads the tutor details, whose callback rewrites the balance; any other result is ignored.
 */
package com.branelia.fragment;

import com.branelia.widget.OnDepositResultListener;

class TutorAccountDialogListener implements OnDepositResultListener {

    final HDTutorTabAccountFragment fragment;

    TutorAccountDialogListener(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int ret) {
        if (ret == 1) {
            fragment.loadCharges(true);
            fragment.loadTutorInfo();
        }
    }
}
