/*
 * On the first click, shows the password input and sets the activity's mode to 1. Later clicks
 * find mode already 1 and change nothing.
 */
package com.branelia.hd;

import android.view.View;

class RegisterToggleListener implements View.OnClickListener{

    final HDRegisterActivity activity;

    RegisterToggleListener(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.mode != 1) {
            activity.passwordInput.setVisibility(View.VISIBLE);
            activity.mode = 1;
        }
    }
}
