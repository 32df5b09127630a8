package com.branelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branelia.AppParams;

/**
 * After a registration ("com.register.register") the comments pane takes the new current user and
 * hides its login button.
 */
class LoginStateReceiver extends BroadcastReceiver {
    final HDCommentFragment fragment;

    LoginStateReceiver(HDCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.register.register".equals(intent.getAction())) {
            fragment.user = AppParams.getInstance().getCurrentUser();
            if (fragment.loginButton != null) {
                fragment.loginButton.setVisibility(View.GONE);
            }
        }
    }
}
