/*
 * Retry listener for the network error view; it reaches the activity through the callback and
 * starts loadSchools again.
 */
package com.branelia.activity;

import android.view.View;

class SchoolListRetryListener implements View.OnClickListener {
	
	final SchoolListHttpCallback callback;
	SchoolListRetryListener(SchoolListHttpCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		callback.activity.loadSchools();
	}
}
