/*
 * Opens the account tab's bank card binding dialog each time the view this listener is set on is
 * clicked.
 */
package com.branelia.fragment;

import android.view.View;

class TutorAccountClickListener implements View.OnClickListener {

    final HDTutorTabAccountFragment fragment;

    TutorAccountClickListener(HDTutorTabAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showBindCardDialog();
    }
}
