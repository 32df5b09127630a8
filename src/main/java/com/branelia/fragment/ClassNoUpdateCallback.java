/*
 * Network callback for a class number change: on a successful response it copies classNo, classId
 * and className into the fragment's user model, persists app params, shows the new class and a
 * toast, and then notifies user-change observers. Both paths hide the loading indicator first.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.network.response.HDStuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class ClassNoUpdateCallback extends HttpCallback<HDStuInfoResponse> {
	final HDUserCenterFragment fragment;
	
	ClassNoUpdateCallback(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDStuInfoResponse o, Throwable e) {
		handleClassUpdateFailure(o, e);
	}
	
	public void handleClassUpdateFailure(HDStuInfoResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDStuInfoResponse o) {
		handleClassUpdate(o);
	}
	
	public void handleClassUpdate(HDStuInfoResponse response) {
		fragment.showLoading(false);
		// A response that arrives but reports failure only hides the loading indicator and leaves
		// the model unchanged.
		if (response.isSuccess()) {
			fragment.userModel.classNo = response.user.classNo;
			fragment.userModel.classId = response.user.classId;
			fragment.userModel.className = response.user.className;
			AppParams.getInstance().saveAppParams2();
			fragment.showClassNo(fragment.userModel.classNo);
			fragment.showToast(R.string.complete_modify_classno);
			// Tells UserChangeSubject observers the user changed.
			UserChangeSubject.getTag().notifyModify(true);
		}
	}
}
