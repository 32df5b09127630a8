/*
 * Refreshes the user settings screen from a user-info reply. On success, the reply is merged into
 * the stored current user and the fragment's userModel is pointed at that user. The class number,
 * id and name are then copied into selectedClass. fillUserInfo runs after successful, unsuccessful
 * and failed replies alike, so the screen always shows whatever user data is held.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDUserResponse;
import com.cyrerex.lib.http.HttpCallback;

class SettingsUserInfoCallback extends HttpCallback<HDUserResponse> {
    final HDSettingsUserFragment fragment;

    SettingsUserInfoCallback(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    public void onUserInfoLoaded(HDUserResponse response) {
        this.fragment.showLoading(false);
        if (response.isSuccess()) {
            HDUserModel current = AppParams.getInstance().getCurrentUser();
            current.update(response.user);
            this.fragment.userModel = AppParams.getInstance().getCurrentUser();
            // selectedClass is filled from the merged user, so a later class pick starts from the
            // server's values.
            this.fragment.selectedClass.classNo = current.classNo;
            this.fragment.selectedClass.classId = current.classId;
            this.fragment.selectedClass.className = current.className;
        }
        this.fragment.fillUserInfo();
    }

    public void onUserInfoFailed(HDUserResponse response, Throwable t) {
        this.fragment.showLoading(false);
        this.fragment.fillUserInfo();
    }

    @Override
    public void onFailed(HDUserResponse response, Throwable t) {
        onUserInfoFailed(response, t);
    }

    @Override
    public void onSuccess(HDUserResponse response) {
        onUserInfoLoaded(response);
    }
}
