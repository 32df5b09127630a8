/*
 * Handles the reply to posting a comment. On either outcome it hides the loading indicator. On
 * success it closes the emoji panel, empties the input and reloads comments with true;
 * response.isSuccess() is not consulted.
 */
package com.branelia.fragment;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CommentPostCallback extends HttpCallback<GyBaseResponse> {

	final HDCommentFragment fragment;
	
	CommentPostCallback(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(GyBaseResponse response) {
		fragment.showLoading(false);
		
		// 收起键盘
		fragment.showFaceKeyboard(false);
		
		fragment.commentInput.setText("");
		fragment.loadComments(true);
	}

	@Override
	public void onFailed(GyBaseResponse response, Throwable error) {
		fragment.showLoading(false);
	}

}
