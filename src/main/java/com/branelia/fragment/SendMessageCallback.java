package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SendMessageCallback extends HttpCallback<GyBaseResponse> {

	final HDContactTeacherFragment fragment;
	final HDStudentMessageFragment studentFragment;
	
	SendMessageCallback(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
		this.studentFragment = null;
	}
	
	SendMessageCallback(HDStudentMessageFragment fragment) {
		this.fragment = null;
		this.studentFragment = fragment;
	}
	
	@Override
	public void onSuccess(GyBaseResponse response) {
		if (studentFragment != null) {
			studentFragment.showLoading(false);
			// On success the input is cleared, and the list is reloaded with refresh set so the
			// sent message shows.
			if (response.isSuccess()) {
				studentFragment.inputText.setText("");
				studentFragment.loadMessages(true);
			}
			return;
		}
		fragment.showLoading(false);
		
		// The input is cleared only when the server reports success, so a failed send keeps the
		// typed text.
		if (response.isSuccess()) {
			fragment.inputText.setText("");
			fragment.loadMessages(true);
		}
	}

	@Override
	public void onFailed(GyBaseResponse response, Throwable error) {
		// On failure the typed text stays in the input, so it can be sent again.
		if (studentFragment != null) {
			studentFragment.showLoading(false);
			return;
		}
		fragment.showLoading(false);
	}

}
