/*
 * Opens the search screen from MooreMyFragment's host activity whenever the bound view is clicked.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreSearchActivity;

class MyFragmentSearchClick implements View.OnClickListener {
	final MooreMyFragment fragment;
	MyFragmentSearchClick(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		MooreSearchActivity.start(fragment.getActivity());
	}
}
