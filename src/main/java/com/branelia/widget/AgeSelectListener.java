/*
 * Handles a choice in the age picker. It shows the chosen age in the dialog's age field and
 * switches the age icon to its selected image.
 */
package com.branelia.widget;

import android.content.DialogInterface;
import android.view.View;

import com.branelia.R;

class AgeSelectListener implements DialogInterface.OnClickListener {
    final EventRegisterDialog owner;
    AgeSelectListener(EventRegisterDialog eventregisterdialog) {
        super();
        owner = eventregisterdialog;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int position) {
        owner.ageText.setVisibility(View.VISIBLE);
        // position indexes ageOptions as filled by showAgeDialog, so row 0 shows "3".
        owner.ageText.setText(owner.ageOptions[position]);
        owner.ageIcon.setImageResource(R.drawable.event_age_select);
    }
}
