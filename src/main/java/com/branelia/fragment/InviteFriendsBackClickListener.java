/*
 * Click listener that sends a back press to the invite friends fragment's parent activity.
 */
package com.branelia.fragment;

import android.view.View;

class InviteFriendsBackClickListener implements View.OnClickListener{

	final HDInviteFriendsInfoFragment fragment;
	
	InviteFriendsBackClickListener(HDInviteFriendsInfoFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		fragment.getParentActivity().onBackPressed();
	}
}
