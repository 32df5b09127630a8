/*
 * Handles the reply to sending a message for either a contact-teacher fragment or a
 * student-message fragment. Whichever constructor is used sets one field and leaves the other
 * null. Both callbacks branch on whether studentFragment is set. Each path hides that fragment's
 * loading indicator, and when response.isSuccess() is true it empties the input and reloads
 * messages with true.
 */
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

	/**
	 * Student-side success path called from onSuccess. It reads studentFragment directly, so that
	 * field must be set before this is called.
	 */
	public void handleResponse(GyBaseResponse response){
		this.studentFragment.showLoading(false);
		if(response.isSuccess()) {
			this.studentFragment.inputText.setText("");
			this.studentFragment.loadMessages(true);
		}
	}

	/**
	 * Student-side failure path called from onFailed. It needs studentFragment set and only hides
	 * its loading indicator.
	 */
	public void handleError(GyBaseResponse response, Throwable throwable){
		this.studentFragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(GyBaseResponse response) {
		if (studentFragment != null) {
			handleResponse(response);
			return;
		}
		fragment.showLoading(false);
		
		if (response.isSuccess()) {
			fragment.inputText.setText("");
			fragment.loadMessages(true);
		}
	}

	@Override
	public void onFailed(GyBaseResponse response, Throwable error) {
		if (studentFragment != null) {
			handleError(response, error);
			return;
		}
		fragment.showLoading(false);
	}

}
