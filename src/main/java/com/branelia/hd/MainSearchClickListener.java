/*
 * Opens HDSearchActivity through the activity's startActivity that takes a class, then reports the
 * click with actionParam9.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainSearchClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(HDSearchActivity.class);
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam9);
	}
}
