/*
 * Checks the register form in a fixed order: name, then phone, then verification code. It calls
 * submitRegister only when all three checks pass, and a toast names the first empty field.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class RegisterSubmitListener implements View.OnClickListener{

    final HDRegisterActivity activity;

    RegisterSubmitListener(HDRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.isNameFilled()) {
            ToastUtils.showToast(activity, R.string.name_cannot_be_empty);
        } else if(!activity.validatePhone()) {
            return;
        } else if(!activity.isConfirmFilled()) {
            ToastUtils.showToast(activity, R.string.vercode_cannot_be_empty);
        } else {
            activity.submitRegister();
        }
    }
}
