/*
 * Click handler whose only action is to call the fragment's no-argument sendMessage, so the
 * fragment decides what is sent.
 */
package com.branelia.fragment;

import android.view.View;

class ContactRetryClickListener implements View.OnClickListener {

	final HDContactTeacherFragment fragment;
	
	ContactRetryClickListener(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.sendMessage();
	}

}
