/*
 * Requests a verification code, but only when validatePhone passes. It shows the loading indicator
 * and sends the text of newPasswordInput with the argument "1". SendCodeCallback receives this
 * listener so that it can reach the activity.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.api.RegisterApi;

class RegisterGetCodeListener implements View.OnClickListener{

    final HDRegisterActivity activity;

    RegisterGetCodeListener(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.validatePhone()) {
            activity.showLoading(true);
            RegisterApi.sendVercode(activity.newPasswordInput.getText().toString(), "1", new SendCodeCallback(this));
        }
    }
}
