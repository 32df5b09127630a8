/*
 * Dismisses the TeacherNoticeDialog when its close button is clicked.
 */
package com.branelia.widget;

import android.view.View;

class TeacherNoticeCloseListener implements View.OnClickListener {
    final TeacherNoticeDialog dialog;

    TeacherNoticeCloseListener(TeacherNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
