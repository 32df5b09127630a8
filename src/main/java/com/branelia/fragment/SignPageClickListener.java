/*
 * When the view is clicked, moves the sign page's ad pager to the position fixed at construction.
 */
package com.branelia.fragment;

import android.view.View;

class SignPageClickListener implements View.OnClickListener{

	
	final SignFtagment signFragment;
	final int position; 
	SignPageClickListener(SignFtagment signFragment, int position) {
		this.signFragment = signFragment;
		this.position = position;
	}   
	@Override
	public void onClick(View v) {
		signFragment.adPager.setCurrentItem(position);
	
	}

}
