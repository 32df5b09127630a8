/*
 * Passes index 2 to saveSelection on click, matching the 0 and 1 passed by the first and second
 * option listeners.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexThirdOptionListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexThirdOptionListener(HDSelectSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveSelection(2);
    }
}
