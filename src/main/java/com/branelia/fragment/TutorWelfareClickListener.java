/*
 * Click handler that requests the opposite welfare state: welfare 1 sends 0, while 0 or any other
 * value sends 1.
 */
package com.branelia.fragment;

import android.view.View;

class TutorWelfareClickListener implements View.OnClickListener {
	final HDTutorfragment fragment;
	
	TutorWelfareClickListener(HDTutorfragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int isEnabledInt = fragment.tutorModel.welfare - 1;
		fragment.setWelfareState(isEnabledInt == 0 ? 0 : 1);
	}
}
