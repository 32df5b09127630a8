/*
 * Click listener that forwards any click to the owning city list activity's onBackClick handler.
 */
package com.branelia.activity;

import android.view.View;

class CityListBackListener implements View.OnClickListener {
	
	final CityListAcitity activity;
	
	CityListBackListener(CityListAcitity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackClick();
	}
}
