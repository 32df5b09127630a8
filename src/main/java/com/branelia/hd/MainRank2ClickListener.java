/*
 * Opens the rank screen by starting HDMainMenuActivity with the HDRank2Fragment class name, then
 * reports the click with actionParam34.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.fragment.HDRank2Fragment;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainRank2ClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainRank2ClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The fragment is given by its fully qualified name from getName.
		HDMainMenuActivity.start(activity, HDRank2Fragment.class.getName());
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam34);
	}
}
