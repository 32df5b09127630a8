/*
 * Click handler that shows tab 0 of the tutor detail screen through showTab.
 */
package com.branelia.hd;

import android.view.View;

class TutorTab0ClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	TutorTab0ClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(0);
	}
}
