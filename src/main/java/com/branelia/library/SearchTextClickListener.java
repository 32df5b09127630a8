/*
 * Click handler for historyItem1: its trimmed text becomes the keyword and opens the result screen
 * with 0. It opens the screen even when that text is empty.
 */
package com.branelia.library;

import android.view.View;

class SearchTextClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	SearchTextClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.historyItem1.getText().toString().trim();
		MooreSearchResultActivity.start(activity, activity.keyword, 0);
	}

}
