package com.branelia.library;

import android.view.View;

/**
 * Closes the search screen.
 */
class FinishClickListener2 implements View.OnClickListener {

	final MooreSearchActivity activity;

	FinishClickListener2(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This only finishes the activity; the search state is not touched.
		activity.finish();
	}

}
