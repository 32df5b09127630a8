/*
 * Calls the fragment's submitNewPassword when the attached view is clicked.
 */
package com.branelia.fragment;

import android.view.View;

class ModifyBackClickListener implements View.OnClickListener {
    final HDSettingsModifyFragment fragment;

    ModifyBackClickListener(HDSettingsModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.submitNewPassword();
    }
}
