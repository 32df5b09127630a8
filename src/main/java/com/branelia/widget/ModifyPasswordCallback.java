/*
 * Handles the password-update result for SetPasswordDialog: hides loading either way, and on
 * success shows a confirmation toast, stores the returned token on the current user, saves app
 * parameters and closes the dialog.
 */
package com.branelia.widget;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.response.HDModifyPwdResponse;
import com.cyrerex.lib.http.HttpCallback;

class ModifyPasswordCallback extends HttpCallback<HDModifyPwdResponse> {
    final SetPasswordDialog dialog;

    ModifyPasswordCallback(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(HDModifyPwdResponse o) {
        dialog.activity.showLoading(false);
        // A response that is not a success leaves the dialog open with no toast.
        if (o.isSuccess()) {
            dialog.activity.showToast(R.string.complete_modify);
            AppParams.getInstance().getCurrentUser().token = o.token;
            AppParams.getInstance().saveAppParams2();
            dialog.dismiss();
        }
    }

    @Override
    public void onFailed(HDModifyPwdResponse o, Throwable e) {
        dialog.activity.showLoading(false);
        dialog.activity.showToast(R.string.fail_modify);
    }
}
