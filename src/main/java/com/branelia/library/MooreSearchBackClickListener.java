/*
 * Click handler that finishes the search activity, closing that screen.
 */
package com.branelia.library;

import android.view.View;

class MooreSearchBackClickListener implements View.OnClickListener {

	final MooreSearchActivity activity;

	MooreSearchBackClickListener(MooreSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
