/*
 * Shows a new HintDialog in the transparent dialog style each time the attached view on the
 * register screen is clicked.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.branelia.widget.HintDialog;

class RegisterDialogListener implements View.OnClickListener{

    final HDRegisterActivity activity;

    RegisterDialogListener(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new HintDialog(activity, R.style.Transparent_Dialog).show();
    }
}
