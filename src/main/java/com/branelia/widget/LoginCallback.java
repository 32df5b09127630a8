/*
 * Handles the response to the phone login request sent by LoginPopupWindow.doLogin and hides the
 * loading indicator either way. On success it stores the login mode, reports a tracking action and
 * copies the phone and secret onto the returned user. After a code login it also offers
 * SetPasswordDialog, then hands the user to the popup and resumes uploads.
 */
package com.branelia.widget;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.network.response.HDLoginResponse;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.upload.UploadTaskManager;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

class LoginCallback extends HttpCallback<HDLoginResponse> {
    final LoginPopupWindow loginWindow;
    final String phone;
    final String password;

    LoginCallback(LoginPopupWindow loginWindow, String phone, String password) {
        super();
        this.loginWindow = loginWindow;
        this.phone = phone;
        this.password = password;
    }

    public void onLoginSuccess(HDLoginResponse res) {
        loginWindow.activity.showLoading(false);
        if (res.isSuccess()) {
            // Read back in LoginPopupWindow.init, so the next popup opens in the same mode.
            SharedPreferencesUtils.putInt("login_type", loginWindow.loginType);

            String type = "";
            if (loginWindow.loginType == 1) {
                type = "code";
            } else if (loginWindow.loginType == 2) {
                type = "pw";
            }
            // E.g. a code login with phone P gives "type=code$acnt=P"; an unknown mode leaves type
            // empty.
            String params = "type=" + type + "$acnt=" + phone;
            StatReporter.getInstance().reportAction(loginWindow.activity, StatParams.actionParam72, params);

            res.user.loginAccount = phone;
            res.user.loginPassword = password;

            // Shown over the activity's R.id.container before the login popup dismisses itself.
            if (loginWindow.loginType == 1) {
                View rootView = loginWindow.activity.findViewById(R.id.container);
                SetPasswordDialog dialog = new SetPasswordDialog(loginWindow.activity, new LoginGuideCallback(this));
                dialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }

            loginWindow.onLoginSuccess(res.user);
            UploadTaskManager.getInstance().resumeUpload();
        }
    }

    public void onLoginFailed(HDLoginResponse response, Throwable e) {
        loginWindow.activity.showLoading(false);
    }

    @Override
    public void onFailed(HDLoginResponse o, Throwable e) {
        onLoginFailed(o, e);
    }

    @Override
    public void onSuccess(HDLoginResponse o) {
        onLoginSuccess(o);
    }

}
