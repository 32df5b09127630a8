/*
 * Exit-button handler for ExitDialog. It saves the activity's progress, reports an exit-study
 * click, closes the dialog and finishes the activity.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ExitClickListener implements View.OnClickListener {
    final ExitDialog owner;
    ExitClickListener(ExitDialog exitdialog) {
        super();
        owner = exitdialog;
    }
    @Override
    public void onClick(View view) {
        owner.activity.saveProgress();
        StatReporter.getInstance().reportClick(owner.activity, StatParams.exitStudyClick);
        // Dismissing before finish keeps the dialog from outliving the activity's window.
        owner.dismiss();
        owner.activity.finish();
    }
}
