/*
 * On click, asks the fragment's host activity to refresh its tabs after a delay; the cast requires
 * that host to be a MooreHomeActivity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreHomeActivity;

class MyFragmentHomeClick implements View.OnClickListener {
	final MooreMyFragment fragment;
	MyFragmentHomeClick(MooreMyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		((MooreHomeActivity)fragment.getActivity()).refreshTabsDelayed();
	}
}
