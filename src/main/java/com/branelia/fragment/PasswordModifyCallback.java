package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.network.response.HDModifyPwdResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * The answer to a password change from the settings page: on success the new token is kept; a
 * refusal shows the server's message through HttpCallback.
 */
class PasswordModifyCallback extends HttpCallback<HDModifyPwdResponse> {
	final HDSettingsModifyFragment fragment;

	PasswordModifyCallback(HDSettingsModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HDModifyPwdResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// The server answers with the session's new token, kept as the password dialog keeps it.
			AppParams.getInstance().getCurrentUser().token = response.token;
			AppParams.getInstance().saveAppParams2();
		}
	}

	@Override
	public void onFailed(HDModifyPwdResponse response, Throwable error) {
		fragment.showLoading(false);
	}
}
