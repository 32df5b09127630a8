/*
 * Click handler that requests the opposite order state: isOnline 1 sends 0, while 0 or any other
 * value sends 1.
 */
package com.branelia.fragment;

import android.view.View;

class TutorOnlineClickListener implements View.OnClickListener {
	final HDTutorfragment fragment;
	
	TutorOnlineClickListener(HDTutorfragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int isEnabledInt = fragment.tutorModel.isOnline - 1;
		fragment.setOrderState(isEnabledInt == 0 ? 0 : 1);
	}
}
