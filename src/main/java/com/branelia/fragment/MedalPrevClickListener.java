/*
 * Click handler for the medal wall's previous button: it moves medalIndex back, scrolls the list
 * to it, re-enables next, and disables previous at index 0.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;

class MedalPrevClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	MedalPrevClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.medalNextImage.setEnabled(true);
		fragment.medalNextImage.setImageResource(R.drawable.medalwall_next);
		fragment.medalIndex--;
		// The list is enabled only around setSelection and disabled again at the end, so it stays
		// disabled between clicks.
		fragment.medalListView.setEnabled(true);
		fragment.medalListView.setSelection(fragment.medalIndex);
		if (fragment.medalIndex == 0) {
			fragment.medalPreImage.setEnabled(false);
			fragment.medalPreImage.setImageResource(R.drawable.medalwall_no_pre);
		}
		fragment.medalListView.setEnabled(false);
	}
}
