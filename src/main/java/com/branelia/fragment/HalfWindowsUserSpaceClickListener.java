/*
 * Click listener that hides the half window when its fragment sits in an HDUserSpaceActivity; in
 * any other activity, or when detached so getActivity is null, the click does nothing.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDUserSpaceActivity;

class HalfWindowsUserSpaceClickListener implements View.OnClickListener{

	final HDHalfWindowsFragment fragment;
	
	HalfWindowsUserSpaceClickListener(HDHalfWindowsFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View arg0) {
		if(fragment.getActivity() instanceof HDUserSpaceActivity){
			((HDUserSpaceActivity)fragment.getActivity()).hideHalfWindow();
		}
	}
}
