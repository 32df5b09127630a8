/*
 * Continue-button handler for ExitDialog. It notifies the dialog's ContinueListener, reports a
 * continue-study click, then closes the dialog while the activity keeps running.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class ContinueClickListener implements View.OnClickListener {
    final ExitDialog owner;
    ContinueClickListener(ExitDialog exitdialog) {
        super();
        owner = exitdialog;
    }
    @Override
    public void onClick(View view) {
        // listener is used unchecked, so ExitDialog must be built with a non-null
        // ContinueListener.
        owner.listener.onContinue();
        StatReporter.getInstance().reportClick(owner.activity, StatParams.continueStudyClick);

        owner.dismiss();
    }
}
