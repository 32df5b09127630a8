/*
 * Runs after the login dialog opened from the user settings screen succeeds, reaching the fragment
 * through the click listener that opened it. It reloads the current user into the fragment and
 * refreshes the selections and displayed info. It then broadcasts the settings login action.
 */
package com.branelia.fragment;

import android.content.Intent;

import com.branelia.AppParams;
import com.branelia.widget.LoginFinishedListener;

class LoginSuccessListener implements LoginFinishedListener {
    final UserLoginClickListener clickListener;

    LoginSuccessListener(UserLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onLoginFinished() {
        this.clickListener.fragment.userModel = AppParams.getInstance().getCurrentUser();
        this.clickListener.fragment.loadSelectedModels();
        this.clickListener.fragment.fillUserInfo();
        this.clickListener.fragment.getActivity().sendBroadcast(new Intent("com.btn_settings.login"));
    }
}
