/*
 * Click listener that finishes the owning district list activity on any click, closing that
 * screen.
 */
package com.branelia.activity;

import android.view.View;

class DistrictListCloseListener implements View.OnClickListener {
	
	final DistrictListAcitity activity;
	DistrictListCloseListener(DistrictListAcitity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
