/*
 * Passes option index 0 to the fragment's saveSelection on click; the second and third option
 * listeners pass 1 and 2.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexFirstOptionListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexFirstOptionListener(HDSelectSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveSelection(0);
    }
}
