/*
 * Click handler that sends the tap to the settings activity's onBackPressed, the same path as the
 * back key.
 */
package com.branelia.hd;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final HDSettingsActivity activity;
	BackClickListener(HDSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
