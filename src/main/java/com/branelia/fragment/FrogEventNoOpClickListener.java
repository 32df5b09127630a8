/*
 * Empty click handler. Setting it on a view makes that view clickable, so taps land there without
 * triggering anything.
 */
package com.branelia.fragment;

import android.view.View;

class FrogEventNoOpClickListener implements View.OnClickListener {

	final HDFrogEventFragment fragment;
	
	FrogEventNoOpClickListener(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Consumes the click without any action.
	}

}
