/*
 * Tab click handler that switches the tutor fragment to its fixed tabIndex, updating the icons
 * before selecting the tab; clicking the current tab does nothing.
 */
package com.branelia.fragment;

import android.view.View;

class TutorTabClickListener implements View.OnClickListener {
	final HDTutorfragment fragment;
	final int tabIndex;
	
	TutorTabClickListener(HDTutorfragment fragment, int tabIndex) {
		this.fragment = fragment;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.currentIndex != tabIndex) {
			fragment.currentIndex = tabIndex;
			fragment.updateTabIcons(fragment.currentIndex);
			fragment.selectTab(fragment.currentIndex);
		}
	}

}
