/*
 * Click handler for historyItem3: its trimmed text becomes the keyword and opens the result screen
 * with 0. It opens the screen even when that text is empty.
 */
package com.branelia.library;

import android.view.View;

class SearchHotClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	SearchHotClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = activity.historyItem3.getText().toString().trim();
		MooreSearchResultActivity.start(activity, activity.keyword, 0);
	}

}
