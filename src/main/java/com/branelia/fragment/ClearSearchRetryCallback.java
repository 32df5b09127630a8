/*
 * Handles the reply to a clear request for the comment box. Loading stops on both outcomes. A
 * successful reply also clears the typed text, closes the face keyboard and refreshes the message
 * list from the top.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class ClearSearchRetryCallback extends HttpCallback {
	final HDClassgroupFragment fragment;

	ClearSearchRetryCallback(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onClearSucceeded(GyBaseResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {

			fragment.commentInput.setText("");
			fragment.setFaceKeyboardVisible(false);
			fragment.loadMessages(true);

		}
	}

	public void onClearFailed(GyBaseResponse response, Throwable individualExceptions) {
		fragment.showLoading(false);

	}

	@Override
	public void onFailed(Object rsp, Throwable individualExceptions) {
		// The cast assumes the raw callback always delivers a GyBaseResponse; any other type
		// throws ClassCastException.
		this.onClearFailed((GyBaseResponse) rsp, individualExceptions);
	}

	@Override
	public void onSuccess(Object rsp) {
		this.onClearSucceeded((GyBaseResponse) rsp);
	}
}
