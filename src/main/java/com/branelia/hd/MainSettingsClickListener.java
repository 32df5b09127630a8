/*
 * Opens HDSettingsActivity through the activity's startActivity that takes a class, then reports
 * the click with actionParam31.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainSettingsClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(HDSettingsActivity.class); 
		// Reported only after the start call returns.
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam31);
	}
}
