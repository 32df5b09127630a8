/*
 * Closes the frog event on MainActivity whenever the fragment it is given fires onAction.
 */
package com.branelia.hd;

import com.branelia.fragment.ActionCallback;

class MainFragmentCallback implements ActionCallback {   
	final MainActivity activity;
	
	MainFragmentCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.closeFrogEvent();
	}
}
