/*
 * Reads the comment input and trims it. If nothing is left, it shows a "cannot be empty" toast;
 * otherwise it hands the trimmed text to the fragment's sendComment. Whitespace-only input is
 * therefore never sent.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.cyrerex.lib.utils.ToastUtils;

class CommentSendClickListener implements View.OnClickListener {

	final HDCommentFragment fragment;
	
	CommentSendClickListener(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		String text = fragment.commentInput.getText().toString().trim();
		if (text.equals("") || text == null) {
			ToastUtils.showToast(fragment.getActivity(), R.string.notify_cannot_be_empty);
		} else {
			fragment.sendComment(text);
		}
	}

}
