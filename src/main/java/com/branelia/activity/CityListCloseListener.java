/*
 * Click listener that finishes the owning city list activity, closing that screen on any click.
 */
package com.branelia.activity;

import android.view.View;

class CityListCloseListener implements View.OnClickListener {
	
	final CityListAcitity activity;
	
	CityListCloseListener(CityListAcitity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
