/*
 * Handles the viewed student's profile. On success the info is stored on the fragment and bound to
 * its views. Any reply that reaches onSuccess, even one reporting failure, then requests the study
 * record list. A network failure only hides the loading indicator.
 */
package com.branelia.fragment;

import com.branelia.network.response.HDUserInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserInfoCallback extends HttpCallback<HDUserInfoResponse> {

    final HDOtherCenterFragment fragment;

    UserInfoCallback(HDOtherCenterFragment fragment) {
        this.fragment = fragment;
    }

    public void applyUserInfo(HDUserInfoResponse response) {
        fragment.showLoading(false);
        if (response.isSuccess()) {
            fragment.stuInfo = response.hdStuInfoModel;
            fragment.bindStuInfo(fragment.stuInfo);
        }
        //加载学习记录列表
        fragment.loadStudyRecordList();
    }

    public void onUserInfoError(HDUserInfoResponse response, Throwable e) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDUserInfoResponse o, Throwable e) {
        onUserInfoError(o, e);
    }

    @Override
    public void onSuccess(HDUserInfoResponse o) {
        applyUserInfo(o);
    }

}
