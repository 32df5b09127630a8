/*
 * Click listener that finishes the owning school list activity, closing that screen on any click.
 */
package com.branelia.activity;

import android.view.View;

class SchoolListCloseListener implements View.OnClickListener {
	
	final SchoolListAcitity activity;
	
	SchoolListCloseListener(SchoolListAcitity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
