package com.branelia.hd;

import android.view.View;

/**
 * Back button that uses the activity's normal back handling, not finish.
 */
class BackClickListener3 implements View.OnClickListener {
	final HDTeacherSpaceActivity activity;

	BackClickListener3(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
