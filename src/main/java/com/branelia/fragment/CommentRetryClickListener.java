/*
 * Click handler whose only action is to close the fragment's parent screen via closeParentScreen.
 */
package com.branelia.fragment;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {

	final HDCommentFragment fragment;
	
	CommentRetryClickListener(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.closeParentScreen();
	}

}
