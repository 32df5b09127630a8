/*
 * Clicking the attached view takes focus away from the fragment's sign edit field.
 */
package com.branelia.fragment;

import android.view.View;

class ClearFocusClickListener implements View.OnClickListener {

    final HDOtherCenterFragment fragment;

    ClearFocusClickListener(HDOtherCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signEdit.clearFocus();
    }

}
