/*
 * Writes the dialog's current noMoreChecked value through SharedPreferencesUtils.putInt, then
 * closes the dialog, so the choice is stored when closed by this button.
 */
package com.branelia.widget;

import android.view.View;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

class NoticeSaveCloseListener implements View.OnClickListener {
    final WeekRankNoticeDialog dialog;

    NoticeSaveCloseListener(WeekRankNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        SharedPreferencesUtils.putInt("", dialog.noMoreChecked);
        dialog.dismiss();
    }
}
