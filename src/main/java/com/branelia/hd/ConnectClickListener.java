/*
 * Click handler that submits the TV connection screen by calling the activity's submit method.
 */
package com.branelia.hd;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
	final HDTVConnectActivity activity;

	ConnectClickListener(HDTVConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
