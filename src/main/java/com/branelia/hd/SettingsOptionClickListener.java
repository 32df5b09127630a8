/*
 * On click, opens sharing through the settings activity's openShare, then passes the clicked view
 * to updateSelection.
 */
package com.branelia.hd;

import android.view.View;

class SettingsOptionClickListener implements View.OnClickListener {
    final HDSettingsActivity activity;

    SettingsOptionClickListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShare();
        activity.updateSelection(v);
    }
}
