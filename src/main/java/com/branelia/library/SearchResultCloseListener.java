/*
 * Click handler that finishes the search result activity, closing that screen.
 */
package com.branelia.library;

import android.view.View;

class SearchResultCloseListener implements View.OnClickListener {

	final MooreSearchResultActivity activity;

	SearchResultCloseListener(MooreSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
