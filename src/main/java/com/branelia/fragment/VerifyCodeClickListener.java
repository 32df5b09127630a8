/*
 * Submits a phone change. After the phone check passes, an empty code shows a toast and stops;
 * otherwise loading is shown and updatePhone is sent, with VerifyCodeCallback handling the reply.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.cyrerex.lib.utils.ToastUtils;

class VerifyCodeClickListener implements android.view.View.OnClickListener {
    final hdGetInviteCodeFragment fragment;

    VerifyCodeClickListener(hdGetInviteCodeFragment inviteCodeFragment) {
        fragment = inviteCodeFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.checkPhone()) {
            String s = fragment.codeInput.getText().toString();
            if ((s.equals("")) || s == null) {
                ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.vercode_cannot_be_empty));
                return;
            }

            // Loading is turned on here and turned off by VerifyCodeCallback on either outcome.
            fragment.showLoading(true);
            // User id and token come from fragment.user; the phone and the code come from the inputs.
            UserApi.updatePhone(fragment.user.userId.longValue(), fragment.user.token, fragment.phoneInput.getText().toString(), s,
                    new VerifyCodeCallback(this));
        }
    }
}
