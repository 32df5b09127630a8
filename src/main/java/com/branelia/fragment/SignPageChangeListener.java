/*
 * Only onPageSelected acts; scroll progress and state are ignored, so the dot changes once the
 * pager reports a new selected page, not during the drag.
 */
package com.branelia.fragment;

import android.support.v4.view.ViewPager;

/**
 * Lights the dot of the ad page that is shown.
 */
class SignPageChangeListener implements ViewPager.OnPageChangeListener {
	final SignFtagment fragment;

	SignPageChangeListener(SignFtagment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is the pager's page index and is passed unchanged to highlightDot.
		fragment.highlightDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
