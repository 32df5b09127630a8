/*
 * HTTP callback for an invite code submission: it hides loading and then leaves the screen with a
 * back press, whether the server accepts the code, rejects it or the request fails.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.core.InvitorSubject;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDInvitorResponse;
import com.cyrerex.lib.http.HttpCallback;

class InviteCodeCallback extends HttpCallback<HDInvitorResponse> {

	final HDInputInviteCodeFragment fragment;
	
	InviteCodeCallback(HDInputInviteCodeFragment fragment) {
    	this.fragment = fragment;
    }
	
	public void handleResponse(HDInvitorResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			HDUserModel user = AppParams.getInstance().getCurrentUser();
			// An accepted code adds 200 to the current user's balance locally, then saves the
			// params and notifies user and invitor observers so other screens update.
			user.guaMoney = user.guaMoney + 200;
			AppParams.getInstance().saveAppParams2();
			UserChangeSubject.getTag().notifyModify(true);
			InvitorSubject.getTag().notifyModify(response.invitor);
		} else {
			// A rejected code shows an error toast before leaving.
			fragment.showToast(fragment.getString(R.string.invite_code_input_error));
		}
		fragment.getParentActivity().onBackPressed();
	}

	public void handleFailure(HDInvitorResponse response, Throwable throwable) {
		fragment.showLoading(false);
		fragment.getParentActivity().onBackPressed();
	}

	@Override
	public void onFailed(HDInvitorResponse response, Throwable throwable) {
		handleFailure(response, throwable);
	}

	@Override
	public void onSuccess(HDInvitorResponse response) {
		handleResponse(response);
	}
}
