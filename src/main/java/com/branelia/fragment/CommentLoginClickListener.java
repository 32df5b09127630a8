/*
 * Opens the parent activity's login dialog. Its LoginNotifyCallback keeps this listener so it can
 * later hide the fragment's login button.
 */
package com.branelia.fragment;

import android.view.View;

class CommentLoginClickListener implements View.OnClickListener {

	final HDCommentFragment fragment;
	
	CommentLoginClickListener(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getParentActivity().showLoginDialogWithNotify(new LoginNotifyCallback(this)) ;
	}

}
