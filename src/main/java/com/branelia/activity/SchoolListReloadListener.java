/*
 * Click listener that calls refreshList on the owning school list activity whenever its view is
 * clicked.
 */
package com.branelia.activity;

import android.view.View;

class SchoolListReloadListener implements View.OnClickListener {
	
	final SchoolListAcitity activity;
	
	SchoolListReloadListener(SchoolListAcitity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}
}
