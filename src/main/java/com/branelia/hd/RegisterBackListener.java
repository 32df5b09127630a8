/*
 * Makes a click on the register screen's back control behave like the system back key.
 */
package com.branelia.hd;

import android.view.View;

class RegisterBackListener implements View.OnClickListener{

    final HDRegisterActivity activity;

    RegisterBackListener(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
