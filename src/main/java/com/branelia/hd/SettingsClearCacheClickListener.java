/*
 * On click, opens the dialog built by showLogoutDialog, then passes the clicked view to
 * updateSelection.
 */
package com.branelia.hd;

import android.view.View;

class SettingsClearCacheClickListener implements View.OnClickListener {
    final HDSettingsActivity activity;

    SettingsClearCacheClickListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLogoutDialog();
        activity.updateSelection(v);
    }
}
