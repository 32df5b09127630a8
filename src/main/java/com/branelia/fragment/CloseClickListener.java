/*
 * Clicking the attached view finishes the activity that hosts the rank fragment, which closes the
 * screen.
 */
package com.branelia.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HDRank2Fragment fragment;

    CloseClickListener(HDRank2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getParentActivity().finish();
    }
}
