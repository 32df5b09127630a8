package com.branelia.hd;

import android.support.v4.view.ViewPager;

/**
 * A swipe on the classmate's caption pager selects that sentence: the index follows the page, the
 * user's own pager is kept on the same sentence and the buttons are refreshed.
 */
class PkPageChangeListener implements ViewPager.OnPageChangeListener {
	final HDPKActivity activity;

	PkPageChangeListener(HDPKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.captions == null || position < 0 || position >= activity.captions.size()) {
			return;
		}
		activity.currentIndex = position;
		activity.setPagerPosition(position);
		activity.refreshUi();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
