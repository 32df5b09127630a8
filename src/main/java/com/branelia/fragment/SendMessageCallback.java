package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SendMessageCallback extends HttpCallback<GyBaseResponse> {

	final HDContactTeacherFragment fragment;
	
	SendMessageCallback(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(GyBaseResponse response) {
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
		fragment.showLoading(false);
	}

}
