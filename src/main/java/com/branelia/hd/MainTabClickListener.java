/*
 * Switches MainActivity to the tab at this listener's fixed position, passing true, then reports
 * the click under a tag chosen by position.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainTabClickListener implements View.OnClickListener {   
	final MainActivity activity;
	final int position;
	
	MainTabClickListener(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
 @Override
 public void onClick(View v) {
	activity.switchTab(position, true);
	
	// Tags run in reverse order: 0 reports actionParam13, 1 actionParam12, 2 actionParam11, and
	// any other position reports nothing.
	if (position == 0) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam13);
	} else if (position == 1) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam12);
 		} else if (position == 2) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam11);
	}
 }
}
