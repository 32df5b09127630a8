/*
 * Click handler that has the fragment check the phone number. Only when that passes does it
 * request a verification code for the typed number, with the fixed argument "7", and hand the
 * reply to InviteCodeSendCallback.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.api.RegisterApi;

class InviteCodeSendClickListener implements android.view.View.OnClickListener {
    final hdGetInviteCodeFragment fragment;

    InviteCodeSendClickListener(hdGetInviteCodeFragment inviteCodeFragment) {
        fragment = inviteCodeFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.checkPhone()) {
            RegisterApi.sendVercode(fragment.phoneInput.getText().toString(), "7", new InviteCodeSendCallback(this));
        }
    }
}
