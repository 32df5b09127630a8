/*
 * Click handler for the age icon. Each tap calls showAgeDialog, which rebuilds the age options and
 * opens a new picker dialog.
 */
package com.branelia.widget;

import android.view.View;

class AgeClickListener implements View.OnClickListener {
    final EventRegisterDialog owner;
    AgeClickListener(EventRegisterDialog eventregisterdialog){
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(View view) {
        owner.showAgeDialog();
    }
}
