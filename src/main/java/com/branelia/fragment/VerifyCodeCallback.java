/*
 * Result handler for the phone update. Both outcomes clear loading and go back from the fragment,
 * and only a success also notifies PhoneUpdateNotifier with true.
 */
package com.branelia.fragment;

import com.branelia.core.PhoneUpdateNotifier;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class VerifyCodeCallback extends HttpCallback {
    final VerifyCodeClickListener owner;

    VerifyCodeCallback(VerifyCodeClickListener clickListener) {
        owner = clickListener;
    }

    public void onVerifySuccess(GyBaseResponse result) {
        owner.fragment.showLoading(false);
        owner.fragment.getParentActivity().onBackPressed();
        // The notification is sent after onBackPressed, once the screen has already begun to
        // close.
        PhoneUpdateNotifier.getInstance().notifyModify(Boolean.valueOf(true));
    }

    public void onVerifyFailed(GyBaseResponse result, Throwable throwable) {
        owner.fragment.showLoading(false);
        owner.fragment.getParentActivity().onBackPressed();
    }

    @Override
    public void onFailed(Object obj, Throwable throwable) {
        onVerifyFailed((GyBaseResponse) obj, throwable);
    }

    @Override
    public void onSuccess(Object obj) {
        onVerifySuccess((GyBaseResponse) obj);
    }
}
