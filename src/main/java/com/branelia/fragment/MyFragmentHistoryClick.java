/*
 * When the bound view is clicked, opens the play-history screen from MooreMyFragment's host
 * activity, passing 20000 as the second argument.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreHistoryPlayActivity;

class MyFragmentHistoryClick implements View.OnClickListener {
	final MooreMyFragment fragment;
	MyFragmentHistoryClick(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		MooreHistoryPlayActivity.start(fragment.getActivity(), 20000);
	}
}
