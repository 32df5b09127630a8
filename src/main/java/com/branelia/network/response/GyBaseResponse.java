/*
 * Base of the response classes here. A flag of 0 means success and 1 means a server error,
 * described by errorCode and errorMsg. getMessage builds user-facing text. isSuccess checks the
 * flag and, on failure, toasts that text unless needRelogin reports error code 2.
 */
package com.branelia.network.response;

import android.content.Context;
import android.text.TextUtils;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.ErrorCodeMessages;
import com.branelia.network.model.GyBaseModel;
import com.branelia.util.ResourceUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrerex.lib.utils.ToastUtils;

public class GyBaseResponse extends GyBaseModel {
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    public int flag; // 0(返回数据成功), 1(服务器返回错误)

    /**
     * For flag 1, a message known to ErrorCodeMessages for the code wins, then the server's
     * errorMsg. Failing both, for example flag 1 with an unknown code 7 and no text, it returns
     * the app_str1011 string followed by 7. Flag 0 yields app_str1010.
     */
    public String getMessage() {
        String result = "";
        if (flag == 1) {
            result = ErrorCodeMessages.messages.get(String.valueOf(errorCode));
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                return errorMsg;
            }
        }

        if (flag == 0) {
            result = ResourceUtil.getString2(R.string.app_str1010);
        } else {
            result = ResourceUtil.getString2(R.string.app_str1011) + errorCode;
        }
        return result;
    }
    public boolean isSuccessWithoutToast() {
        return  flag == 0;   //flag为0说明成功
    }
    /**
     * Any flag other than 0 counts as failure, but the toast is skipped for the relogin case.
     */
    public boolean isSuccess() {
        if (flag == 0) {
            return true;
        }
        Context appContext = BraneliaApp.getInstance().getApplicationContext();
        if (!needRelogin()) {
            ToastUtils.showToast(appContext, getMessage());
        }
        return false;
    }
    public boolean needRelogin() {
        return flag == 1 && errorCode == 2;
    }
}
