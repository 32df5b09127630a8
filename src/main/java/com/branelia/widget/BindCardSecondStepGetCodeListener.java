/*
 * Handles the get-code button. Once validatePhone passes, the typed number must equal the
 * logged-in user's phone, or a toast is shown. If it matches, a loading indicator is shown and
 * RegisterApi is asked to send a verification code, with a CodeRequestCallback built from this
 * listener.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.RegisterApi;
import com.branelia.util.ResourceUtil;

/**
 * 获取手机验证码
 */
class BindCardSecondStepGetCodeListener implements View.OnClickListener {
    final BindCardSecondStepPopup popup;

    BindCardSecondStepGetCodeListener(BindCardSecondStepPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.validatePhone()) { // 验证手机号码正确
            // This is an exact string comparison, so spaces or a country prefix in the input make
            // the numbers differ.
            if (!popup.phoneInput.getText().toString().equals(AppParams.getInstance().getCurrentUser().phone)) {
                // 验证手机是否是当前登录手机号码
                popup.activity.showToast(ResourceUtil.getString2(R.string.app_str1043));
            } else {
                // Loading is shown before the request is sent; the callback built here receives
                // the response.
                popup.activity.showLoading(true);
                RegisterApi.sendVercode(popup.phoneInput.getText().toString(), "10",
                        new CodeRequestCallback(this));
            }
        }
    }


}
