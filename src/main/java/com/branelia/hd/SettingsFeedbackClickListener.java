/*
 * On click, opens the dialog built by showClearDataDialog, passes the clicked view to
 * updateSelection and reports the click to StatReporter under actionClearData.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class SettingsFeedbackClickListener implements View.OnClickListener {
    final HDSettingsActivity activity;

    SettingsFeedbackClickListener(HDSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showClearDataDialog();
        activity.updateSelection(v);
        StatReporter.getInstance()
                .reportClick(activity, StatParams.actionClearData);
    }
}
