/*
 * Opens the login dialog when the host activity is a BaseFragmentActivity, passing a
 * LoginSuccessListener that refreshes the fragment once login finishes. With any other host, the
 * click does nothing.
 */
package com.branelia.fragment;

import android.view.View;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class UserLoginClickListener implements View.OnClickListener {
    final HDSettingsUserFragment fragment;

    UserLoginClickListener(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) this.fragment.getActivity()).showLoginDialog(true, new LoginSuccessListener(this));
        }
    }
}
