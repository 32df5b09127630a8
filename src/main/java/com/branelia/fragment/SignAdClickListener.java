/*
 * Reports a click statistic, then opens the androidHref of the ad at the stored position in
 * WebPageActivityV.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.WebPageActivityV;
import com.branelia.network.model.SignAdmodel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class SignAdClickListener implements View.OnClickListener{

	
	final SignFtagment signFragment;
	/**
	 * Index into the fragment's ads list, read only at click time, so it must still be valid then.
	 */
	final int position;
	SignAdClickListener(SignFtagment signFragment, int position) {
		this.signFragment = signFragment;
		this.position = position;
	}  
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(signFragment.getActivity(), StatParams.actionParam79);
		WebPageActivityV.start(signFragment.getActivity(), "", signFragment.ads.get(position).androidHref);

	}

}
