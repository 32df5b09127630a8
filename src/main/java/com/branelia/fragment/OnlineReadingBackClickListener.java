/*
 * Click listener that closes the online reading screen by finishing the fragment's parent
 * activity.
 */
package com.branelia.fragment;

import android.view.View;

class  OnlineReadingBackClickListener implements View.OnClickListener{

	final HDOnlineReadingFragment fragment;
	
	OnlineReadingBackClickListener(HDOnlineReadingFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		fragment.getParentActivity().finish();
	}
}
