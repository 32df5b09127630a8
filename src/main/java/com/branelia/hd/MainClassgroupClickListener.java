/*
 * Opens the class-group screen by starting HDMainMenuActivity with the HDClassgroupFragment class
 * name, then reports the click with actionParam33.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.fragment.HDClassgroupFragment;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainClassgroupClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainClassgroupClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		HDMainMenuActivity.start(activity, HDClassgroupFragment.class.getName());
		// Logged only after the start call returns.
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam33);
	}
}
