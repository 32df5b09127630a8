/*
 * Shows the frog event on MainActivity, like MainRefreshClickListener but without reporting the
 * click.
 */
package com.branelia.hd;

import android.view.View;

class MainReloadClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainReloadClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showFrogEvent();
	}
}
