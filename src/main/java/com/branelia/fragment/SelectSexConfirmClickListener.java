/*
 * Calls the fragment's saveAndFinish when the confirm view is clicked, using the sex value last
 * stored by the boy or girl listener.
 */
package com.branelia.fragment;

import android.view.View;

class SelectSexConfirmClickListener implements View.OnClickListener {
    final HDSelectSexFragment fragment;

    SelectSexConfirmClickListener(HDSelectSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveAndFinish();
    }
}
