/*
 * Click handler for historyItem2: its trimmed text becomes the keyword and opens the result screen
 * with 0. Unlike the search button, it opens the screen even when the text is empty.
 */
package com.branelia.library;

import android.view.View;

class SearchGroupClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	SearchGroupClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.historyItem2.getText().toString().trim();
		MooreSearchResultActivity.start(activity, activity.keyword, 0);
	}

}
