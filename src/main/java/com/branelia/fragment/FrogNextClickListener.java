/*
 * Records the click with StatReporter under StatParams.actionParam2, using getActivity() as the
 * context. It then leaves the event through the fragment's exitEvent.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class FrogNextClickListener implements View.OnClickListener {

	final HDFrogEventFragment fragment;
	
	FrogNextClickListener(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam2);

		fragment.exitEvent();	
	}

}
