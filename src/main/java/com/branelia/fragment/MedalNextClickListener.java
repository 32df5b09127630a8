/*
 * Click handler for the medal wall's next button: it advances medalIndex, scrolls the list to it,
 * re-enables previous, and disables next on the last page.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;

class MedalNextClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	MedalNextClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.medalPreImage.setEnabled(true);
		fragment.medalPreImage.setImageResource(R.drawable.medalwall_pre);
		fragment.medalIndex++;
		fragment.medalListView.setEnabled(true);
		fragment.medalListView.setSelection(fragment.medalIndex);
		// With medalCount 3, clicking from index 1 gives 2 == 3 - 1, so next is disabled.
		if (fragment.medalIndex == fragment.medalCount - 1) {
			fragment.medalNextImage.setEnabled(false);
			fragment.medalNextImage.setImageResource(R.drawable.medalwall_no_next);
		}
		fragment.medalListView.setEnabled(false);
	}
}
