/*
 * Click handler that shows tab 1 of the tutor detail screen through showTab.
 */
package com.branelia.hd;

import android.view.View;

class TutorTab1ClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	TutorTab1ClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(1);
	}
}
