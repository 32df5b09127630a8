/*
 * Click listener that sends a back press to the invite code fragment's parent activity.
 */
package com.branelia.fragment;

import android.view.View;

class InviteCodeBackClickListener implements View.OnClickListener{

	final HDInputInviteCodeFragment fragment;
	
	InviteCodeBackClickListener(HDInputInviteCodeFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		fragment.getParentActivity().onBackPressed();
	}

}
