/*
 * Opens the feedback screen by starting HDMainMenuActivity with the HDSettingsFeedbackFragment
 * class name, then reports the click with actionParam30.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.fragment.HDSettingsFeedbackFragment;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class MainFeedbackClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainFeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Same launch path as the class-group and rank buttons; only the fragment name and the
		// stat tag differ.
		HDMainMenuActivity.start(activity, HDSettingsFeedbackFragment.class.getName());
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam30);
	}
}
