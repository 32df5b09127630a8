/*
 * Back button handler that routes through the activity's onBackPressed rather than finishing it
 * directly.
 */
package com.branelia.hd;

import android.view.View;

class TeacherSpaceBackClickListener implements View.OnClickListener {
	final HDTeacherSpaceActivity activity;

	TeacherSpaceBackClickListener(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
