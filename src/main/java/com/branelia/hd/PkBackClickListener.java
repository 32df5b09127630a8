/*
 * In stage 1, the back button acts as system back. In any other stage, it calls delayedStart
 * instead.
 */
package com.branelia.hd;

import android.view.View;

class PkBackClickListener implements View.OnClickListener {
	final HDPKActivity activity;

	PkBackClickListener(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.stage == 1)
			activity.onBackPressed();
		else {
			activity.delayedStart();
		}
	}
}
