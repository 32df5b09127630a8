/*
 * Opens the online reading screen by starting HDMainMenuActivity with the HDOnlineReadingFragment
 * class name; unlike the other menu buttons, it reports no click.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.fragment.HDOnlineReadingFragment;

class MainOnlineReadingClickListener implements View.OnClickListener {   
	final MainActivity activity;
	
	MainOnlineReadingClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		HDMainMenuActivity.start(activity, HDOnlineReadingFragment.class.getName());
	}
}
