/*
 * Click listener with an empty onClick, so clicks on the view it is attached to have no effect.
 */
package com.branelia.fragment;

import android.view.View;

class SignEmptyClickListener implements View.OnClickListener{

	final SignFtagment signFragment;
	SignEmptyClickListener(SignFtagment signFragment) {
		this.signFragment = signFragment;
	} 
	@Override
	public void onClick(View v) {

	}
}
