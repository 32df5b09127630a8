/*
 * Reports the click, then shows a reward popup centred over the activity's container; its
 * dismissal goes to MainPopupCallback, which refreshes the coins.
 */
package com.branelia.hd;

import android.view.Gravity;
import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.widget.RewardPopup;

class MainPopupClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainPopupClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(activity, StatParams.actionParam44);
		// A new popup and callback are built on every click.
		RewardPopup pop = new RewardPopup(activity, new MainPopupCallback(this));
		pop.showAtLocation(activity.container, Gravity.CENTER, 0, 0);
	}
}
