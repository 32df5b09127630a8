/*
 * Click handler that shows tab 2 of the tutor detail screen through showTab.
 */
package com.branelia.hd;

import android.view.View;

class TutorTab2ClickListener implements View.OnClickListener {
	final HDTutorDetailActivity activity;

	TutorTab2ClickListener(HDTutorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(2);
	}
}
