/*
 * Click handler whose onClick does nothing, so a click on the view it is set on has no effect.
 */
package com.branelia.hd;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final HDTeacherSpaceActivity activity;

	NoopClickListener(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// do nothing!
	}
}
