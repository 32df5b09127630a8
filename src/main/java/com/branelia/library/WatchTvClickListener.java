/*
 * Reports the click and then switches WatchTvActivity to tab 1. While the activity is not
 * interactive and the stored spack_hint value is 0 or less, it also hides the spack hint and
 * stores 1, so later clicks skip this step.
 */
package com.branelia.library;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

class WatchTvClickListener implements View.OnClickListener {

	final WatchTvActivity activity;

	WatchTvClickListener(WatchTvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.interactive && SharedPreferencesUtils.getInt("spack_hint", 0) <= 0) {
			activity.spackHintView.setVisibility(View.GONE);
			SharedPreferencesUtils.putInt("spack_hint", 1);
		}

		StatReporter.getInstance().reportClick(activity, StatParams.actionParam67);
		activity.switchTab(1);
	}

}
