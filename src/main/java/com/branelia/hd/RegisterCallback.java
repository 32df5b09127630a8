/*
 * Completes registration once the server answers. Both outcomes hide the loading indicator, and
 * only a successful response logs the new user in and closes the screen. The callback keeps the
 * account and password the user typed because they are copied onto the response's user object
 * before it becomes the current user.
 */
package com.branelia.hd;

import android.content.Intent;

import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.NotifyType;
import com.branelia.manager.HDVisitorCacheManger;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class RegisterCallback extends HttpCallback<LoginResponse> {

    final HDRegisterActivity activity;
    final String account;
    final String password;

    RegisterCallback(HDRegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    public void onRegisterSuccess(LoginResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            response.user.loginAccount = account;
            response.user.loginPassword = password;
            // The user has to be stored first, because the update two lines down is applied to
            // getCurrentUser().
            AppParams.getInstance().setCurrentUser(response.user);
            AppParams.getInstance().saveAppParams2();
            AppParams.getInstance().getCurrentUser().update(response.user);
            // After the user is stored, the following steps run in order. Visitor cache data is
            // synced and user observers are notified of a modification. A broadcast with action
            // com.register.register then goes out before the activity finishes.
            HDVisitorCacheManger.getInstance().syncData();
            UserChangeSubject.getTag().notifyObservers(NotifyType.NOTIFY_MODIFY, true);
            activity.sendBroadcast(new Intent("com.register.register"));
            activity.finish();
        }
    }

    public void onRegisterFailed(LoginResponse response, Throwable t) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(LoginResponse o, Throwable t) {
        onRegisterFailed(o, t);
    }

    @Override
    public void onSuccess(LoginResponse o) {
        onRegisterSuccess(o);
    }
}
