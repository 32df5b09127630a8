/*
 * Single-choice dialog handler that maps the tapped index into sexes and shows that value; when it
 * differs, the value is stored in the user model before a student-info update is requested.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {
	final HDUserCenterFragment fragment;
	final String[] sexes;
	
	GenderChoiceListener(HDUserCenterFragment fragment, String[] sexes) {
		this.fragment = fragment;
		this.sexes = sexes;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String sex = sexes[which];
		fragment.sexText.setText(sex);
		if (!sex.equals(fragment.userModel.sex)) {
			fragment.userModel.sex = sex;
			fragment.updateStuInfo(null);
		}
	}
}
