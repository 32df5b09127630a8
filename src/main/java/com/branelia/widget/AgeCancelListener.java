/*
 * Negative-button handler for the age picker built by EventRegisterDialog.showAgeDialog. It does
 * nothing, so tapping it only closes the picker.
 */
package com.branelia.widget;

import android.content.DialogInterface;

class AgeCancelListener implements DialogInterface.OnClickListener {
    final EventRegisterDialog owner;
    AgeCancelListener(EventRegisterDialog eventregisterdialog){
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
