/*
 * HTTP callback for the registration request sent by EventSubmitListener; it reaches the dialog
 * through owner.owner. Both outcomes hide the loading indicator. Only a response whose isSuccess
 * is true shows a toast, notifies the RegisterSuccessListener and dismisses the dialog. A rejected
 * response therefore leaves the form open silently.
 */
package com.branelia.widget;

import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.http.HttpCallback;

class SubmitCallback extends HttpCallback {
    final EventSubmitListener owner;
    SubmitCallback(EventSubmitListener submitListener) {
        super();
        owner = submitListener;
    }
    public void handleSuccess(GyBaseResponse baseresponse) {
        owner.owner.activity.showLoading(false);
        if(baseresponse.isSuccess()){
            owner.owner.activity.showToast(ResourceUtil.getString(R.string.app_str1068));
            owner.owner.listener.onRegisterSuccess();
            owner.owner.dismiss();
        }
    }
    public void handleFailure(GyBaseResponse baseresponse, Throwable throwable) {
        owner.owner.activity.showLoading(false);
    }
    @Override
    public void onFailed(Object response, Throwable throwable) {
        handleFailure((GyBaseResponse) response, throwable);
    }
    @Override
    public void onSuccess(Object response) {
        handleSuccess((GyBaseResponse) response);
    }
}
