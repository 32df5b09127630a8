/*
 * Opens the account tab's deposit dialog each time the view this listener is set on is clicked.
 */
package com.branelia.fragment;

import android.view.View;

class TutorAccountSecondClickListener implements View.OnClickListener {

    final HDTutorTabAccountFragment fragment;

    TutorAccountSecondClickListener(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDepositDialog();
    }
}
