/*
 * Runs when login finishes. It reaches the comment fragment through the click listener that
 * created it and hides that fragment's login button.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.widget.LoginFinishedListener;

class LoginNotifyCallback implements LoginFinishedListener {

	final CommentLoginClickListener clickListener;
	
	LoginNotifyCallback(CommentLoginClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onLoginFinished() {
		clickListener.fragment.loginButton.setVisibility(View.GONE);
	}

}
