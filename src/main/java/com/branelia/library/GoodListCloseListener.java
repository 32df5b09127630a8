/*
 * Click handler that closes the goods list screen by finishing its activity.
 */
package com.branelia.library;

import android.view.View;

class GoodListCloseListener implements View.OnClickListener {

	final GoodListActivity activity;

	GoodListCloseListener(GoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
