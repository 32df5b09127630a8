/*
 * Reports a sign click statistic, then asks the fragment to sign in.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

/**
 *  签到点击监听器
 */
class SignClickListener implements View.OnClickListener{

	
	final SignFtagment signFragment;
	SignClickListener(SignFtagment signFragment) {
		this.signFragment = signFragment;
	} 
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(signFragment.getActivity(), StatParams.actionParam78);
		signFragment.signIn();
	}

}
