/*
 * Shows the frog event on MainActivity and reports the click; MainReloadClickListener does the
 * same without the report.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainRefreshClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showFrogEvent();
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam1);
	}
}
