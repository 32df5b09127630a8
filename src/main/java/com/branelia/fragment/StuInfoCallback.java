/*
 * Applies a student-info reply to the user settings fragment. On success, it copies the location
 * and class fields into the user model and the fragment's province, city and district, then saves
 * the params. It fills selectedSchool and selectedClass and updates the four views. Finally it
 * shows a toast and notifies observers. Failed and unsuccessful replies only hide loading, leaving
 * every field as it was.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.AppParams;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDStuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class StuInfoCallback extends HttpCallback<HDStuInfoResponse> {
    final HDSettingsUserFragment fragment;

    StuInfoCallback(HDSettingsUserFragment fragment) {
        this.fragment = fragment;
    }

    public void onStuInfoLoaded(HDStuInfoResponse response) {
        this.fragment.showLoading(false);
        if (response.isSuccess()) {
            this.fragment.userModel.province = response.user.province;
            this.fragment.userModel.city = response.user.city;
            this.fragment.userModel.district = response.user.district;
            // The fragment's fields are copied from the model after it is updated, so both hold
            // the reply's values.
            this.fragment.province = this.fragment.userModel.province;
            this.fragment.city = this.fragment.userModel.city;
            this.fragment.district = this.fragment.userModel.district;
            this.fragment.userModel.classNo = response.user.classNo;
            this.fragment.userModel.classId = response.user.classId;
            this.fragment.userModel.className = response.user.className;
            AppParams.getInstance().saveAppParams2();
            this.fragment.selectedSchool.id = response.user.schoolId;
            this.fragment.selectedSchool.name = response.user.schoolName;
            // selectedClass is filled from the model, not the reply, which gives the same values
            // since the model was just written.
            this.fragment.selectedClass.classNo = this.fragment.userModel.classNo;
            this.fragment.selectedClass.classId = this.fragment.userModel.classId;
            this.fragment.selectedClass.className = this.fragment.userModel.className;
            // The address shown is city followed by district with no separator; province is stored
            // but not displayed.
            this.fragment.addressView.setText(this.fragment.city + this.fragment.district);
            this.fragment.schoolView.setText(this.fragment.selectedSchool.name);
            this.fragment.classNameView.setText(this.fragment.selectedClass.className);
            this.fragment.classNumInput.setText(this.fragment.selectedClass.classNo);
            this.fragment.showToast(this.fragment.getString(R.string.complete_modify_classno));
            UserChangeSubject.getTag().notifyModify(true);
        }
    }

    public void onStuInfoFailed(HDStuInfoResponse response, Throwable t) {
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDStuInfoResponse response, Throwable t) {
        onStuInfoFailed(response, t);
    }

    @Override
    public void onSuccess(HDStuInfoResponse response) {
        onStuInfoLoaded(response);
    }
}
