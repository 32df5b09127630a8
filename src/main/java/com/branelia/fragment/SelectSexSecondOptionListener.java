/*
 * Passes index 1 to saveSelection on click, matching the 0 and 2 passed by the first and third
 * option listeners.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexSecondOptionListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexSecondOptionListener(HDSelectSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveSelection(1);
    }
}
